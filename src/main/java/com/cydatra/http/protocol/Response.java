/*
 * Contract for decoding a server reply, either from raw bytes through parseData or from an already
 * decoded JSON string through parseJsonString.
 */
package com.cydatra.http.protocol;

import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

public interface Response {
    /**
     * Both methods return void, so an implementation must keep whatever it parses in its own
     * fields.
     */
    public void parseData(byte[] data) throws ParserConfigurationException, EncodeMessageException, SAXException, DecodeMessageException, ResponseIllegalException;
    public void parseJsonString(String jsonString) throws ParserConfigurationException, EncodeMessageException, SAXException, DecodeMessageException, JSONException, ResponseIllegalException;

}
