/*
 * Posts the asset-record query to /user/dyMyAssetRecordAll.do, combining menu selections with a
 * title, an asset type and paging values.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.config.Const;

import java.util.HashMap;
import java.util.Map;

public class QueryAdvertisementReq extends PostProtocolReq {
	public QueryAdvertisementReq(String title, Map<Object, Integer> map,
			String border_id, int updown, String asset_type,int pageSize) {
		super();
		this.title = title;
		this.map = map;
		this.border_id = border_id;
		this.updown = updown;
		this.asset_type = asset_type;
		this.pageSize = pageSize;
	}

	String title;
	Map<Object, Integer> map;
	String border_id;
	int updown;
	String asset_type;
	int pageSize = 0 ;

	@Override
	public Map<String, Object> getJsonReq() {

		Map<String, Object> hash_map = new HashMap<String, Object>();
		// The map must be non-null. Absent STATUS, KIND or MOREN entries become 0, so an empty map
		// sends status 0, ad_type 0 and sort_type 0.
		hash_map.put("status",
				map.get(Const.MenuType.STATUS) == null ? 0 : map
						.get(Const.MenuType.STATUS));
		hash_map.put("ad_type",
				map.get(Const.MenuType.KIND) == null ? 0 : map
						.get(Const.MenuType.KIND));
		hash_map.put("sort_type", map.get(Const.MenuType.MOREN) == null ? 0
				: map.get(Const.MenuType.MOREN));
		hash_map.put("title", title);
		hash_map.put("updown", updown);
		hash_map.put("border_id", border_id);
		// asset_type and page_size are sent exactly as given. A pageSize of 0 is sent as 0 and is
		// not replaced by any default.
		hash_map.put("asset_type", asset_type);
		hash_map.put("page_size", pageSize);
		return hash_map;
	}

	@Override
	public String getSubUrl() {

		return "/user/dyMyAssetRecordAll.do";
	}

}
