/*
 * Fills one Document bean from a flat JSON object, copying nine string values and the int
 * url_flag, for getDocument to return.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.Document;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class QueryOneAdOfficialResp extends PostProtocolResp {
    /**
     * This Document is the bean type imported from com.cydatra.bean, not the XML DOM type.
     */
    Document document = new Document();

    @Override
    void parseJson(String json) throws ParserConfigurationException, EncodeMessageException, SAXException, DecodeMessageException, JSONException, ResponseIllegalException {
        JSONObject object = new JSONObject(json);
        document.setContent(object.getString("content"));
        document.setDy_type_id(object.getString("dy_type_id"));
        document.setImgs_url(object.getString("imgs_url"));
        document.setIcon(object.getString("icon"));
        // static_url is required here, unlike in QueryMyAdResp. Any missing key throws
        // JSONException with the earlier setters already applied.
        document.setStatic_url(object.getString("static_url"));
        document.setTitle(object.getString("title"));
        document.setOfficial_id(object.getString("official_id"));
        document.setKeywords(object.getString("keywords"));
        document.setDy_type_name(object.getString("dy_type_name"));
        // url_flag is the only value read with getInt.
        document.setUrl_flag(object.getInt("url_flag"));
    }

    public Document getDocument() {
        return document;
    }
}
