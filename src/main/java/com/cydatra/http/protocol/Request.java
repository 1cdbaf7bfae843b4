/*
 * Contract for an outgoing call: getData yields encoded bytes, and the other four methods supply
 * the URL parts, headers and JSON body.
 */
package com.cydatra.http.protocol;

import com.cydatra.exception.EncodeMessageException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface Request {
    public byte[] getData() throws UnsupportedEncodingException, EncodeMessageException;
    public String getReqUrl();
    public String getSubUrl();
    public Map<String,Object> getJsonHeader();
    public Map<String,Object> getJsonReq();

}
