/*
 * Posts to /ad/publishAd.do and copies a set of fields from an AdInfoBean into the body. Most
 * values pass through unchanged, and only fee_flag comes from the list type.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Const;

import java.util.HashMap;
import java.util.Map;

public class PublishAdvertisementReq extends PostProtocolReq {
	public PublishAdvertisementReq(AdInfoBean adInfoBean, Enum type) {
		super();
		this.adInfoBean = adInfoBean;
		this.type = type;
	}
	Enum type;
	AdInfoBean adInfoBean;
	/**
	 * adInfoBean must be non-null. getJsonReq reads it on every call, including the calls getSign
	 * makes, so changes to the bean between sending and signing would change the body.
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ad_id", adInfoBean.getAd_id());
		// fee_flag is 1 only when the type is Const.ListType.BENEFIT_WAT; any other type,
		// including null, gives 0.
		map.put("fee_flag", type == Const.ListType.BENEFIT_WAT ? 1 : 0);
		map.put("reward_price", adInfoBean.getReward_price());
		map.put("start_date", adInfoBean.getStart_date());
		// Body keys do not always match the bean's getter names: end_date comes from getEn_date
		// and total comes from getTotal_reward.
		map.put("end_date", adInfoBean.getEn_date());

		map.put("reward_start", adInfoBean.getReward_start());
		map.put("reward_end", adInfoBean.getReward_end());
		map.put("age_start", adInfoBean.getAge_start());
		map.put("age_end", adInfoBean.getAge_end());

		map.put("first_reward", adInfoBean.getFirst_reward());

		map.put("total", adInfoBean.getTotal_reward());
		map.put("grade", adInfoBean.getGrade());
		map.put("get_maximum", adInfoBean.getGet_maximum());
		map.put("publish_type", adInfoBean.getPublish_type());
		map.put("dy_user", adInfoBean.getDy_user());
		map.put("region_id", adInfoBean.getRegion_id());
		map.put("sex", adInfoBean.getSex());
		return map;
	}

	@Override
	public String getSubUrl() {

		return "/ad/publishAd.do";
	}

}
