/*
 * Serializable holder for one advert and its reward figures, with one getter and setter per field
 * and no logic between them. Most values, counts and money amounts included, are strings that
 * callers have to parse themselves. status and fee_flag are ints, and adkind is a nested AdKind
 * object. String fields start empty and grade fields start as "0", except costing and gratuity,
 * which start as null.
 */
package com.cydatra.bean;

import java.io.Serializable;

public class AdInfoBean implements Serializable {
	   /**
	    * Fixed at 1 so streams still read back after fields are added or removed; a field not
	    * present in the stream comes back as null or 0.
	    */
	   private static final long serialVersionUID  = 1L;
	   
	    /**
	     * These initial values apply only to newly constructed beans. Deserialization does not run
	     * field initializers, so a string missing from the stream is null, not empty.
	     */
	    String total = "";//广告总人数
	    
	    String get_maximum = "";//最多领取
	    String dy_userName = "";//打赏用户名称
	    String ad_userName = "";//发布用户名称
	    String sex = "";//性别
	    String age_start = "";//年龄开始
	    /**
	     * An int, unlike the string grade fields; a bean built without data reports 0, the first
	     * state listed.
	     */
	    int status = 0;//0 停止   1 广告中 2 已结束   3.已删除
	    String config_grade = "0";//常规打赏等级
	    String reward_price = "";//常规打赏价格
	    /**
	     * id and ad_id are separate fields with separate accessors, and setting one never changes
	     * the other.
	     */
	    String id = "";//广告id
	    String ad_id = "";//广告id
	    String dyRecord_id = "";//记录 id
	    /**
	     * grade, ad_grade and adUser_grade use the same 0/1/2 scale but are stored and set
	     * independently.
	     */
	    String grade = "0";//广告等级 0 普通 1 新秀 2达人
	    String publish_type = "";
	    String region_name = "";//地点
	    String title = "";//广告标题
	    String reward_start = "";//打赏开始时间
	    String read_times = "";  //阅读量
	    String age_end = "";//年龄结束
	    String reward_end = "";//打赏结束时间
	    String publish_total_count = "";//剩余份数
	    String first_reward = ""; // 当前阅读的号码 打赏奖励
	    String adUser_grade = "0";// 0 普通 1 新秀 2达人
	    String start_date = "";//开始打赏时间
	    String share_times = "";//奖励准备打赏人数
	    String en_date = "";//结束打赏时间
	    String total_reward = "";//总的打赏  
	    String dy_user = "";//打赏用户手机号
	    
	    /**
	     * Defaults to 0; setFee_flag stores any int as given, with no range check against the
	     * listed codes.
	     */
	    int fee_flag=0;//0 公开   4  私有   5 招聘  10 荣誉  6 公益
	    
	    String ranking = "";
	    String icon = "";
	    String region_id = "";
	    /**
	     * Held as a string, so callers compare it with "1" or "2" as text rather than as numbers.
	     */
	    String reward_valid_flag = "";//打赏标识  1-无需打赏，直接阅读   2-打赏
	    String valid_flag = "";//置顶标识   0  非置顶  1 置顶
	    String static_url = "";//广告链接
	    String ad_share_times = "";//转发量
	    String offered_incentives = "";//提成
	    String count_draw_num = "";//点击量
	    String ad_nick = "";//用户名
	    String ad_grade = "0";//广告等级 0 普通 1 新秀 2达人
	    String ad_total_count = "";//发布广告数
	    String ad_total_reward = "";//累计打赏
	    /**
	     * reward_total and ad_total_reward are two independent fields; the bean never copies one
	     * into the other.
	     */
	    String reward_total = "";//累计打赏
	    String ad_read_times = "";//领取量
	    String dy_share_times = "";//分享量
	    String dy_adver_count = "";//打赏广告数量
	    String dy_money = "";//打赏总额
	    String ad_icon = "";
	    String dy_read_times ="";//获取的浏览量
	    String contribution = "";
	    String my_contribution = "";
	   /**
	    * No initializer, so getCosting and getGratuity return null rather than an empty string
	    * until they are set.
	    */
	   String costing;//成本
	   String gratuity;//人工费
	    /**
	     * The accessors below read and write their fields directly; none of them trims, parses or
	     * validates, so passing null to a setter stores null.
	     */
	    public String getDy_read_times() {
			return dy_read_times;
		}
		public String getAd_icon() {
			return ad_icon;
		}

		public String getCosting() {
			return costing;
		}
		public String getGratuity() {
			return gratuity;
		}
		public void setGratuity(String gratuity) {
			this.gratuity = gratuity;
		}
		public void setCosting(String costing) {
			this.costing = costing;
		}
		public void setAd_icon(String ad_icon) {
			this.ad_icon = ad_icon;
		}
		public String getDy_share_times() {
			return dy_share_times;
		}
		public void setDy_share_times(String dy_share_times) {
			this.dy_share_times = dy_share_times;
		}
		public void setDy_read_times(String dy_read_times) {
			this.dy_read_times = dy_read_times;
		}
		public String getContribution() {
			return contribution;
		}
		public void setContribution(String contribution) {
			this.contribution = contribution;
		}
		public String getMy_contribution() {
			return my_contribution;
		}
		public void setMy_contribution(String my_contribution) {
			this.my_contribution = my_contribution;
		}
		public String getReward_total() {
			return reward_total;
		}
		public void setReward_total(String reward_total) {
			this.reward_total = reward_total;
		}
		public String getAd_read_times() {
			return ad_read_times;
		}
		public void setAd_read_times(String ad_read_times) {
			this.ad_read_times = ad_read_times;
		}
		public String getDy_adver_count() {
			return dy_adver_count;
		}
		public void setDy_adver_count(String dy_adver_count) {
			this.dy_adver_count = dy_adver_count;
		}
		public String getDy_money() {
			return dy_money;
		}
		public void setDy_money(String dy_money) {
			this.dy_money = dy_money;
		}
		public String getRanking() {
			return ranking;
		}
		public void setRanking(String ranking) {
			this.ranking = ranking;
		}
		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public String getRegion_id() {
			return region_id;
		}
		public void setRegion_id(String region_id) {
			this.region_id = region_id;
		}
		/**
		 * Returns the stored text unchanged, which is an empty string when the server never
		 * supplied the flag.
		 */
		public String getReward_valid_flag() {
			return reward_valid_flag;
		}
		public void setReward_valid_flag(String reward_valid_flag) {
			this.reward_valid_flag = reward_valid_flag;
		}
		public String getValid_flag() {
			return valid_flag;
		}
		public void setValid_flag(String valid_flag) {
			this.valid_flag = valid_flag;
		}
		public String getStatic_url() {
			return static_url;
		}
		public void setStatic_url(String static_url) {
			this.static_url = static_url;
		}
		public String getAd_share_times() {
			return ad_share_times;
		}
		public void setAd_share_times(String ad_share_times) {
			this.ad_share_times = ad_share_times;
		}
		public String getOffered_incentives() {
			return offered_incentives;
		}
		public void setOffered_incentives(String offered_incentives) {
			this.offered_incentives = offered_incentives;
		}
		public String getCount_draw_num() {
			return count_draw_num;
		}
		public void setCount_draw_num(String count_draw_num) {
			this.count_draw_num = count_draw_num;
		}
		public String getAd_nick() {
			return ad_nick;
		}
		public void setAd_nick(String ad_nick) {
			this.ad_nick = ad_nick;
		}
		public String getAd_grade() {
			return ad_grade;
		}
		public void setAd_grade(String ad_grade) {
			this.ad_grade = ad_grade;
		}
		public String getAd_total_count() {
			return ad_total_count;
		}
		public void setAd_total_count(String ad_total_count) {
			this.ad_total_count = ad_total_count;
		}
		public String getAd_total_reward() {
			return ad_total_reward;
		}
		public void setAd_total_reward(String ad_total_reward) {
			this.ad_total_reward = ad_total_reward;
		}
		
		/**
		 * Counts such as total, read_times and share_times arrive as text; a caller doing
		 * arithmetic must parse them and deal with an empty string.
		 */
		public String getTotal() {
			return total;
		}
		public void setTotal(String total) {
			this.total = total;
		}
		
		public String getGet_maximum() {
			return get_maximum;
		}
		public void setGet_maximum(String get_maximum) {
			this.get_maximum = get_maximum;
		}
		public String getDy_userName() {
			return dy_userName;
		}
		public void setDy_userName(String dy_userName) {
			this.dy_userName = dy_userName;
		}
		public String getAd_userName() {
			return ad_userName;
		}
		public void setAd_userName(String ad_userName) {
			this.ad_userName = ad_userName;
		}
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getAge_start() {
			return age_start;
		}
		public void setAge_start(String age_start) {
			this.age_start = age_start;
		}
		/**
		 * Returns the raw status int; values outside 0 to 3 pass through unchanged.
		 */
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getConfig_grade() {
			return config_grade;
		}
		public void setConfig_grade(String config_grade) {
			this.config_grade = config_grade;
		}
		public String getReward_price() {
			return reward_price;
		}
		public void setReward_price(String reward_price) {
			this.reward_price = reward_price;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getDyRecord_id() {
			return dyRecord_id;
		}
		public void setDyRecord_id(String dyRecord_id) {
			this.dyRecord_id = dyRecord_id;
		}
		public String getRegion_name() {
			return region_name;
		}
		public void setRegion_name(String region_name) {
			this.region_name = region_name;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getReward_start() {
			return reward_start;
		}
		public void setReward_start(String reward_start) {
			this.reward_start = reward_start;
		}
		public String getRead_times() {
			return read_times;
		}
		public void setRead_times(String read_times) {
			this.read_times = read_times;
		}
		public String getAge_end() {
			return age_end;
		}
		public void setAge_end(String age_end) {
			this.age_end = age_end;
		}
		public String getReward_end() {
			return reward_end;
		}
		public void setReward_end(String reward_end) {
			this.reward_end = reward_end;
		}
		/**
		 * The remaining share count is a string; this bean neither decreases nor checks it.
		 */
		public String getPublish_total_count() {
			return publish_total_count;
		}
		public void setPublish_total_count(String publish_total_count) {
			this.publish_total_count = publish_total_count;
		}
		public String getFirst_reward() {
			return first_reward;
		}
		public void setFirst_reward(String first_reward) {
			this.first_reward = first_reward;
		}
		public String getAdUser_grade() {
			return adUser_grade;
		}
		public void setAdUser_grade(String adUser_grade) {
			this.adUser_grade = adUser_grade;
		}
		/**
		 * These start and end dates are the bean's own copies and are separate from the reward
		 * dates that MyApplication keeps in preferences.
		 */
		public String getStart_date() {
			return start_date;
		}
		public void setStart_date(String start_date) {
			this.start_date = start_date;
		}
		public String getShare_times() {
			return share_times;
		}
		public void setShare_times(String share_times) {
			this.share_times = share_times;
		}
		public String getEn_date() {
			return en_date;
		}
		public void setEn_date(String en_date) {
			this.en_date = en_date;
		}
		public String getTotal_reward() {
			return total_reward;
		}
		public void setTotal_reward(String total_reward) {
			this.total_reward = total_reward;
		}
		public String getAd_id() {
			return ad_id;
		}
		public void setAd_id(String ad_id) {
			this.ad_id = ad_id;
		}
		public String getGrade() {
			return grade;
		}
		public void setGrade(String grade) {
			this.grade = grade;
		}
		public String getPublish_type() {
			return publish_type;
		}
		public void setPublish_type(String publish_type) {
			this.publish_type = publish_type;
		}
		public String getDy_user() {
			return dy_user;
		}
		public void setDy_user(String dy_user) {
			this.dy_user = dy_user;
		}
		/**
		 * Returns the int code as stored, 0 if it was never set.
		 */
		public int getFee_flag() {
			return fee_flag;
		}
		public void setFee_flag(int fee_flag) {
			this.fee_flag = fee_flag;
		}
		/**
		 * Serialized together with the bean, so when it is non-null its type must implement
		 * Serializable, or writing the bean throws NotSerializableException.
		 */
		private AdKind adkind = null;
		public AdKind getAdkind() {
			return adkind;
		}
		public void setAdkind(AdKind adkind) {
			this.adkind = adkind;
		}
	 
	 
}
