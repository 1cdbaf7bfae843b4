/*
 * Base for POST requests that builds a signed header and a URL made of the server base plus
 * getSubUrl(). The header holds the user id (empty with no user), a timestamp, client version and
 * type, login type and a sign. The sign is an MD5 over those same values, followed by the body
 * values from getJsonReq().
 */
package com.cydatra.http.protocol.request;

import com.cydatra.MyApplication;
import com.cydatra.config.Config;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.http.protocol.Request;
import com.cydatra.utils.FileUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PostProtocolReq implements Request {

	@Override
	public Map<String, Object> getJsonReq() {
		// Null means no body parameters, so the sign covers only the header values.
		return null;
	}

	@Override
	public Map<String, Object> getJsonHeader() {
		// One timestamp is read and put into both the header and the sign, so the two always
		// match.
		long timestamp = System.currentTimeMillis();

		Map<String, Object> header = new HashMap<String, Object>();
		header.put("user_id",
				MyApplication.get().getUser_2() == null ? "" : MyApplication
						.get().getUser_2().getId());
		header.put("timestamp", timestamp);
		header.put("client_version", Config.c_v);
		header.put("client_type", Config.c_s);

		header.put("sign", getSign(timestamp));
		header.put("user_type", MyApplication.get().getLogin_type());
		return header;
	}

	String getSign(long timestamp) {
		StringBuffer sb = new StringBuffer();

		if (getJsonReq() != null) {
			Set<String> keys = getJsonReq().keySet();
			if (keys.size() != 0) {
				List<String> paramKey = new ArrayList<String>();
				for (String key : keys) {
					paramKey.add(key);
				}
				// Sorting makes the sign independent of map order; for example {b:2, a:1} appends
				// "12".
				Collections.sort(paramKey);
				for (String key : paramKey) {
					// Values are joined without keys or separators, and a null value appends
					// "null".
					sb.append(getJsonReq().get(key));
				}
			}

		}
		try {
			// without a logged-in user the user id part is empty, as in the user_id header
			return FileUtils.MD5.getMD5((MyApplication.get().getUser_2() == null ? ""
					: MyApplication.get().getUser_2().getId())
					+ timestamp
					+ Config.c_v
					+ Config.c_s
					+ MyApplication.get().getLogin_type()
					+ new String(sb.toString().getBytes("ISO8859-1"), "UTF-8")

			);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If hashing or the charset is unavailable, the sign is an empty string.
		return "";

	}

	@Override
	public String getReqUrl() {
		return Config.SERVER_URL + getSubUrl();
	}

	@Override
	public byte[] getData() throws UnsupportedEncodingException,
			EncodeMessageException {
		return null;
	}

}
