/*
 * Application object for the whole process: it starts shared services and holds state that the
 * app's screens read and write. onCreate sets the instance used by get(), opens a private
 * preference file, and then initialises config, database, files, logging, the image loader and
 * push messaging, in that order. Login type, message id, the first-login flag and the reward dates
 * are written to preferences on each set and read from them on each get, so they survive restarts.
 * Session, token, user, system info and the share flags live only in fields and are lost when the
 * process ends. Screens register through push and pull so the exit methods can finish them
 * together.
 */
package com.cydatra;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.cydatra.bean.JpushBean;
import com.cydatra.bean.ResponseHeader;
import com.cydatra.bean.SystemInfo;
import com.cydatra.bean.User;
import com.cydatra.config.Config;
import com.cydatra.db.DBManager;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.utils.FileUtils;
import com.cydatra.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable lets clone() use Object.clone, which returns a shallow copy whose fields
 * point at the same list, preferences and loader.
 */
public class MyApplication extends Application implements  Cloneable{
	/**
	 * Assigned in onCreate, so get() returns null until onCreate has run.
	 */
	public static MyApplication instance;
	public SharedPreferences mPreferences;
	/**
	 * Registered screens in the order they were added; the same activity can appear twice, and the
	 * exit methods walk the list from front to back.
	 */
	public List<Activity> activities = new ArrayList<Activity>();
    LogUtil logUtil = LogUtil.HLog();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	String session;
	String token;
    User user;
    SystemInfo systemInfo;
    /**
     * Returned by getGlobalKey until setGlobalKey replaces it; the value is kept in memory only.
     */
    String globalKey="www.appkey.example";
    String nextHid;//消息接收id
    /**
     * The setter and getter pass the array reference through, so every caller shares the same
     * bytes rather than a copy.
     */
    byte[] result_data = null;//保存照片数据
    byte[] first_image_data = null;
    /**
      * true 第一次 登陆  引导页显示
      * false 不是第一次，引导页不显示
      */
    boolean first_login = false;
    /**
     * true 显示新手引导
     * false 隐藏
     */
    boolean show_newguide = false;
    String share_type;
    /**
     * Stays -1 until setShare_type_index stores a choice.
     */
    int share_type_index=-1;
    String login_type="";
    boolean is_push = false;
    JpushBean jpushBean = null;
    List<JpushBean> jpush_list = new ArrayList<JpushBean>();
    /**
     * 1：广告收益
     * 2：打赏收益
     * 3：个人主页打赏收益
     * 4：我的账户提现收益
     */
    String recharge_type="";
    //=======发送微信分享结果
    /**
     * 1 成功
     * 0 失败
     * 3 无结果（默认，ShareWebUrl 读后重置）
     */
    int weixin_share_result2 = 3;
    int weixin_share_type= 0;//0        分享到微信好友，1        分享到微信朋友圈

    boolean weixin_share_result = false;//true 分享成功 false 分享失败
    
    boolean search_edit=true;//true 使用失效广告，false 失效广告
    boolean right_add=true;//true右上角＋号显示，false不显示
    boolean left_slide=true; //true从左向右滑动关闭广告，false从左向右滑动关闭广告不可用
    boolean up_silde=true;//true 从下向上滑动显示网页，false  从下向上滑动显示网页不可用
    boolean document_link=true;// true用一条链接得到用户信息，false用一条链接得到用户信息不可用    
    
    String start_date;//开始打赏
    String en_date;//结束打赏
    
    
    
    String reward_start;//开始时间
    String reward_end;//结束时间
    
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any other step so get() returns this object for the rest of onCreate and
		// afterwards.
		instance = this;
		mPreferences = getSharedPreferences("CydaTra",
				Context.MODE_PRIVATE);
		Config.init(this);
		DBManager.get().init(this);
		// Runs before imageLoaderInit, which builds its disk cache on the FileUtils.IMAGE_CACHE
		// path.
		FileUtils.init();
		LogUtil.initAppLogger();
		imageLoaderInit();
		//JPush
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}
	
	/**
	 * Finishes every registered activity, the login screen included, and then drops the user;
	 * session, token and preferences stay as they are. If an exception occurs, the loop stops and
	 * the exception is ignored, but user is still cleared.
	 */
	public void  exitLogin(){
		try {
			for(Activity activity:activities){
				activity.finish();
			}
		} catch (Exception e) {
		}
		user = null;
	}
	/**
	 * Returns null only if Object.clone throws CloneNotSupportedException, and the Cloneable
	 * declaration rules that out.
	 */
	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public static MyApplication get() {
		return instance;
	}
	/**
	 * commit() writes to storage synchronously before returning; the boolean it returns is ignored
	 * here and in the other setters.
	 */
	public void setLogin_type(String login_type) {
		mPreferences.edit().putString("login_type", login_type).commit();
	}
	/**
	 * Read from preferences on every call, so the value outlives the process; it is an empty
	 * string if never saved.
	 */
	public String getNextHid() {
		return mPreferences.getString("nextHid", "");
	}
	public void setNextHid(String nextHid) {
		 mPreferences.edit().putString("nextHid", nextHid).commit();
	}
	
	
	/**
	 * Defaults to true when the key has never been written, so a fresh install reports a first
	 * login until setFirst_login(false) is called.
	 */
	public boolean is_first_login() {
		return mPreferences.getBoolean("first_login", true);
	}
	public void setFirst_login(boolean first_login) {
		 mPreferences.edit().putBoolean("first_login", first_login).commit();
	}
	public void setGlobalKey(String globalKey) {
		this.globalKey = globalKey;
	}
	
	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
	
	public String getToken() {
		return token;
	}

	public byte[] getResult_data() {
		return result_data;
	}
	public void setResult_data(byte[] result_data) {
		this.result_data = result_data;
	}
	public byte[] getFirst_image_data() {
		return first_image_data;
	}
	public void setFirst_image_data(byte[] first_image_data) {
		this.first_image_data = first_image_data;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getLogin_type() {
		return mPreferences.getString("login_type", "");
	}
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	public SystemInfo getSystemInfo() {
		return systemInfo;
	}
	public void setSystemInfo(SystemInfo systemInfo) {
		this.systemInfo = systemInfo;
	}
	/**
	 * Removes the given key from the "CydaTra" preference file. Other keys are kept.
	 */
	public void remove(String key) {
		mPreferences.edit().remove(key).commit();
	}
	/**
	 * 获取服务器地址
	 */
	public String getServerUrl() {
		String mServerUrl = null;
		if (getSystemInfo() != null && getSystemInfo().getServerIp() != null
				&& getSystemInfo().getServerPort() != null) {
			mServerUrl="http://"+getSystemInfo().getServerIp() + ":" + getSystemInfo().getServerPort()+"/";
		}
		return mServerUrl;
	}
	
	
	 /**
	  * Configures the shared ImageLoader singleton, which must happen once before any image is
	  * requested. Worker threads run at priority 3 (NORM_PRIORITY 5 minus 2), LIFO serves the most
	  * recently queued request first, the memory cache keeps one size per image, and disk files
	  * are named by the MD5 of the image URI. 50 * 1024 * 1024 is 52,428,800 bytes.
	  */
	 void imageLoaderInit(){
		 	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MyApplication.this)
	        	.threadPriority(Thread.NORM_PRIORITY - 2)
	         .denyCacheImageMultipleSizesInMemory()
	         .diskCache(new UnlimitedDiscCache(new File(FileUtils.IMAGE_CACHE)))
	         .diskCacheFileNameGenerator(new Md5FileNameGenerator())
	         .diskCacheSize(50 * 1024 * 1024) // 50 Mb
	         .tasksProcessingOrder(QueueProcessingType.LIFO)
	         .writeDebugLogs() // Remove for release app
	         .build();
	     imageLoader.init(config);
	    }
	 
	 public LogUtil getLogUtil() {
			return logUtil;
		}

		public void setLogUtil(LogUtil logUtil) {
			this.logUtil = logUtil;
		}
	/**
	 * Each screen adds itself here; nothing stops the same activity being added twice.
	 */
	public void push(Activity activity){
		activities.add(activity);
	}
	/**
	 * ArrayList.remove removes only the first matching entry; an activity that was never added
	 * leaves the list unchanged.
	 */
	public void pull(Activity activity){
		activities.remove(activity);
	}
	/**
	 * Finishes every non-null registered activity except LoginIdentityActivity instances, so the
	 * login screen stays open; the user and the list entries are kept.
	 */
	public void exit2(){
		try {
			for(Activity activity:activities){
				if(activity!=null&&!(activity instanceof LoginIdentityActivity)){
					activity.finish();
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Finishes every non-null registered activity, the login screen included; unlike exitLogin, it
	 * keeps the user in memory.
	 */
	public void exit(){
		try {
			for(Activity activity:activities){
				if(activity!=null){
					activity.finish();
				}
			}
		} catch (Exception e) {
		}
	}
	public ResponseHeader getResponseHeader() {
		return mResponseHeader;
	}
	public void setResponseHeader(ResponseHeader mResponseHeader) {
		this.mResponseHeader = mResponseHeader;
	}
	private ResponseHeader mResponseHeader;
	/**
	 * Returns the in-memory user, which is null before setUser is called and after exitLogin.
	 */
	public User getUser_2() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getGlobalKey() {
		return globalKey;
	}
	public String getShare_type() {
		return share_type;
	}
	public void setShare_type(String share_type) {
		this.share_type = share_type;
	}
	public int getShare_type_index() {
		return share_type_index;
	}
	public void setShare_type_index(int share_type_index) {
		this.share_type_index = share_type_index;
	}
	public JpushBean getJpushBean() {
		return jpushBean;
	}
	public void setJpushBean(JpushBean jpushBean) {
		this.jpushBean = jpushBean;
	}

	public List<JpushBean> getJpush_list() {
		return jpush_list;
	}
	public void setJpush_list(List<JpushBean> jpush_list) {
		// Stores the caller's list reference, so later changes the caller makes to that list are
		// seen here.
		this.jpush_list = jpush_list;
	}
	
	public boolean isIs_push() {
		return is_push;
	}
	public void setIs_push(boolean is_push) {
		this.is_push = is_push;
	}
	public String getRecharge_type() {
		return recharge_type;
	}
	public void setRecharge_type(String recharge_type) {
		this.recharge_type = recharge_type;
	}
	public int getWeixin_share_result2() {
		return weixin_share_result2;
	}
	public void setWeixin_share_result2(int weixin_share_result2) {
		this.weixin_share_result2 = weixin_share_result2;
	}
	public int getWeixin_share_type() {
		return weixin_share_type;
	}
	public void setWeixin_share_type(int weixin_share_type) {
		this.weixin_share_type = weixin_share_type;
	}
	public boolean isWeixin_share_result() {
		return weixin_share_result;
	}
	public void setWeixin_share_result(boolean weixin_share_result) {
		this.weixin_share_result = weixin_share_result;
	}
	public boolean isSearch_edit() {
		return search_edit;
	}
	public void setSearch_edit(boolean search_edit) {
		this.search_edit = search_edit;
	}
	public boolean isLeft_slide() {
		return left_slide;
	}
	public void setLeft_slide(boolean left_slide) {
		this.left_slide = left_slide;
	}
	public boolean isUp_silde() {
		return up_silde;
	}
	public void setUp_silde(boolean up_silde) {
		this.up_silde = up_silde;
	}
	public boolean isRight_add() {
		return right_add;
	}
	public void setRight_add(boolean right_add) {
		this.right_add = right_add;
	}
	public boolean isDocument_link() {
		return document_link;
	}
	public void setDocument_link(boolean document_link) {
		this.document_link = document_link;
	}
	public boolean isShow_newguide() {
		return show_newguide;
	}
	public void setShow_newguide(boolean show_newguide) {
		this.show_newguide = show_newguide;
	}
	/**
	 * The four reward date values are plain strings kept in preferences with an empty default; no
	 * date format is checked on write or read.
	 */
	public String getStart_date() {
		return mPreferences.getString("start_date", "");
	}
	public void setStart_date(String start_date) {
		  mPreferences.edit().putString("start_date", start_date).commit();
	}
	public String getEn_date() {
		return mPreferences.getString("en_date", "");
	}
	public void setEn_date(String en_date) {
		mPreferences.edit().putString("en_date", en_date).commit();
	}
	public String getReward_start() {
		return mPreferences.getString("reward_start", "");
	}
	public void setReward_start(String reward_start) {
		mPreferences.edit().putString("reward_start", reward_start).commit();
	}
	public String getReward_end() {
		return mPreferences.getString("reward_end", "");
	}
	public void setReward_end(String reward_end) {
		mPreferences.edit().putString("reward_end", reward_end).commit();
	}
	
	 

}
