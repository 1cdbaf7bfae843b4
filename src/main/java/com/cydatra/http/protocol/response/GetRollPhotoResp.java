/*
 * Turns the payload of a roll-photo response into a list of ImageInfo entries, one per element of
 * its "list" array. The base class calls parseJson with the already-unwrapped message string, and
 * callers then read the filled list through getmList.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.ImageInfo;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * 这个类用于接收服务器返回的json
 */
public class GetRollPhotoResp extends PostProtocolResp {
	/**
	 * Entries are appended and never cleared, so parsing twice on one instance adds the second
	 * batch after the first.
	 */
	List<ImageInfo> mList = new ArrayList<ImageInfo>();
	/**
	 * Every key except isShare is required. A missing key makes getString or getInt throw
	 * JSONException, which ends the loop, and entries added before that element stay in mList.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		JSONArray array = jo.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			ImageInfo info = new ImageInfo();
			info.setId(object.getString("id"));
			info.setInfo(object.getString("info"));
			info.setLinkUrl(object.getString("linkUrl"));
			info.setSequence(object.getInt("sequence"));
			info.setType(object.getString("type"));
			info.setUrl(object.getString("url"));
			info.setAdId(object.getString("adId"));
			info.setPublishType(object.getString("publishType"));
			info.setLinkType(object.getString("linkType"));
			// isShare is optional. When it is absent or null the setter is skipped and ImageInfo
			// keeps its own default; any nonzero number, e.g. 2, becomes true.
			if(!object.isNull("isShare")){
				info.setIs_share(object.getInt("isShare")==0?false:true);
			}
			info.setTitle(object.getString("title"));
			mList.add(info);
		}
	}
	public List<ImageInfo> getmList() {
		return mList;
	}
	
}
