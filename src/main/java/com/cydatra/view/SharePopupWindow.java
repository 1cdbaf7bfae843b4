/*
 * Bottom share sheet that sends one ShareInfo to WeChat (chat or Moments), Weibo, or QQ and Qzone.
 * The caller builds it with an Activity and fills it through setmShareInfo. Each tap on a target
 * stamps the ShareInfo with a type string, starts that target's flow and closes the sheet. WeChat
 * and Weibo posts are built here and may wait for an asynchronous thumbnail load before they go
 * out; QQ and Qzone are handed to QQShareActivity. Weibo posting needs a valid token, either read
 * back from AccessTokenKeeper or obtained through web authorization first.
 */
package com.cydatra.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.ShareInfo;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.listener.ShareCancelListener;
import com.cydatra.ui.listener.ShareWeiboListener;
import com.cydatra.ui.share.AccessTokenKeeper;
import com.cydatra.ui.share.QQShareActivity;
import com.cydatra.utils.BitmapUtil;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	private View mMenuView;
	private Button cancel;
	Context context;
	private TextView weixin_friend, weixin, weibo, QQ, QQ_ZONE;
	/**
	 * Static, so it is shared by every instance: the first constructor that finds it null creates
	 * it, and later ones reuse it.
	 */
	public static Tencent mTencent;
	private IWXAPI wxApi;
	private String wxPackageName = "com.tencent.mm";
	private PackageManager mPackageManager;
	private boolean reg;

	ImageView ad_image;
	TextView ad_text;
	ImageView dy_image;
	TextView dy_text;
	Button btn;
	ShareCancelListener mShareCancelListener;
	private CheckBox checkbox_one,checkbox_two;
	protected DisplayImageOptions options;
	
	/**
	 * Stays null until setmShareInfo is called, and onClick ignores every tap while it is null,
	 * the cancel button included.
	 */
	ShareInfo mShareInfo = null;
	int is_click = 0;
	private int type;
	String share_id = "";
	String share_type = "";
	
	/**
	 * The Activity passed in must also be a BaseActivity, because the QQ, Qzone and Weibo paths
	 * cast context to it. Registration with WeChat happens here, so the WeChat API is ready before
	 * any tap.
	 */
	public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		mMenuView = inflater.inflate(
				R.layout.share_dialog, null);
		
		checkbox_one = (CheckBox) mMenuView.findViewById(R.id.checkbox_one);
		ad_image   = (ImageView) mMenuView.findViewById(R.id.ad_image);
		ad_text    = (TextView) mMenuView.findViewById(R.id.ad_text);
		checkbox_one.setChecked(true);

		weixin_friend = (TextView) mMenuView.findViewById(R.id.weixin_friend);
		weixin = (TextView) mMenuView.findViewById(R.id.weixin);
		weibo = (TextView) mMenuView.findViewById(R.id.weibo);
		QQ = (TextView) mMenuView.findViewById(R.id.QQ);
		QQ_ZONE = (TextView) mMenuView.findViewById(R.id.QQ_ZONE);
		cancel = (Button) mMenuView.findViewById(R.id.cancel);
		
		weixin_friend.setOnClickListener(this);
		weixin.setOnClickListener(this);
		weibo.setOnClickListener(this);
		QQ.setOnClickListener(this);
		QQ_ZONE.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x11111111);
		
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		regToWx();
		
		if(mTencent == null)
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		
		// 用于检测微信客户端是否安装
		mPackageManager = context.getPackageManager();
	}
	
	@Override
	public void onClick(View v) {
		if(mShareInfo != null){
			switch (v.getId()) {
			case R.id.cancel:
				if(mShareCancelListener != null){
					mShareCancelListener.cancel();
				}
				dismiss();
			break;
			case R.id.weixin_friend:	//朋友圈
				mShareInfo.setShare_type("WXPYQ");
				// Index 1 marks Moments and index 0 marks chat; only the two WeChat branches set
				// this index.
				MyApplication.get().setShare_type_index(1);
				shareToFriend();
				// dismiss runs as soon as the share call returns; the WeChat and Weibo sends can
				// still finish later from their image-load or authorization callbacks.
				dismiss();
				break;
			case R.id.weixin:			//微信好友
				mShareInfo.setShare_type("WEIXIN");
				MyApplication.get().setShare_type_index(0);
				share();
				dismiss();
				break;
			case R.id.weibo:	//微博
				mShareInfo.setShare_type("WEIBO");
				shareWeibo();
				dismiss();
				break;
			case R.id.QQ:		//QQ好友
				mShareInfo.setShare_type("QQ");
				((BaseActivity)context).startActivityForResult(new Intent(context, QQShareActivity.class).putExtra("shareInfo", mShareInfo), 100);
				dismiss();
				break;
			case R.id.QQ_ZONE:	//QQ空间
				mShareInfo.setShare_type("QQZONE");
				((BaseActivity)context).startActivityForResult(new Intent(context, QQShareActivity.class).putExtra("shareInfo", mShareInfo), 100);
				dismiss();
				break;
			default:
				break;
			}
		}
	}
	
	public void setmShareCancelListener(ShareCancelListener listener){
		this.mShareCancelListener = listener;
	}
	
	public void regToWx(){
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		// 将应用的appId注册到微信
		reg = wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/** 分享到朋友 */
	void share(){
		
		// Uses the PackageManager taken at the end of the constructor; without WeChat installed
		// the user gets a toast and nothing is sent.
		boolean isInstallWx = isInstallApplication(wxPackageName);
		if(!isInstallWx){
			Toast.makeText(context, "未安装微信客户端！", Toast.LENGTH_SHORT).show();
		}else{
			// Flag 1 selects the chat-session scene in shareToWx.
			shareToWx(1);
		}
	}
	
	/** 分享到朋友圈 */
	void shareToFriend(){
		
		boolean isInstallWx = isInstallApplication(wxPackageName);
		if(!isInstallWx){
			Toast.makeText(context, "未安装微信客户端！", Toast.LENGTH_SHORT).show();
		}else{
			// Flag 0 selects the timeline (Moments) scene in shareToWx.
			shareToWx(0);
		}
	}	
	
	/**
	 * 
	 * @param flag 标识,0表示朋友圈,1表示微信好友
	 */
	public void shareToWx(final int flag) {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		// The message is a web-page link: the read URL is the target, the content becomes the
		// title and the description becomes the body text.
		String url = mShareInfo.getRead_url();
		webpage.webpageUrl = url;
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		
		msg.title = mShareInfo.getContent();
		msg.description = mShareInfo.getDescription();

		// Off-screen 100x100 view that exists only to give the image loader a target for the first
		// image.
		ImageView  v = new ImageView(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(100, 100);
		v.setLayoutParams(layoutParams );
		
		// Only exceptions thrown while building or starting the request land in this catch; the
		// completion callback runs later, outside this try.
		try {
			// With no images, the bundled icon is decoded and scaled to 150x150, the full-size
			// copy is recycled, and the request goes out at once.
			if(mShareInfo.getImages().size() == 0){
				Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.tubiao1_120);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.setThumbImage(thumbBmp);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				// Flag 0 maps to the timeline; any other value, 1 included, maps to a chat
				// session.
				req.scene = flag==0 ?SendMessageToWX.Req.WXSceneTimeline: SendMessageToWX.Req.WXSceneSession;
				wxApi.sendReq(req);
			}else{
				// With images, the request is sent only from onLoadingComplete. If the load fails
				// or is cancelled, only the empty callbacks run and nothing is sent.
				MyApplication.get().getImageLoader().displayImage(mShareInfo.getImages().get(0), v , BitmapUtil.createOptions(), new SimpleImageLoadingListener(){
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						// Scaled to 150x150 like the fallback icon, so both paths send the same
						// thumbnail size.
						Bitmap thumbBmp = Bitmap.createScaledBitmap(loadedImage, 150, 150, true);
						msg.setThumbImage(thumbBmp);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						req.scene = flag==0 ?SendMessageToWX.Req.WXSceneTimeline: SendMessageToWX.Req.WXSceneSession;
						wxApi.sendReq(req);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when looking up the package name does not throw NameNotFoundException.
	 */
	boolean isInstallApplication(String packageName){
		boolean is_install = false;
		try {
			mPackageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			is_install = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return is_install;
	}
	
	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds to the type, so requests made in different
		// milliseconds get distinct transaction ids. For example, "webpage" becomes webpage
		// followed by the millisecond count; a null type yields the bare count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public String getShare_id() {
		return share_id;
	}
	public void setShare_id(String share_id) {
		this.share_id = share_id;
	}
	
	private AuthInfo mAuthInfo;
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	private StatusesAPI mStatusesAPI;
	/** 微博发布结果回调 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				// A body starting with {"created_at" is taken as the posted status and reported to
				// shareWeiboListener as WEIBO. A {"statuses" body is ignored, and so are upload
				// errors.
				if (response.startsWith("{\"statuses\"")) {
					
				}else if (response.startsWith("{\"created_at\"")) {
					if(shareWeiboListener != null){
						shareWeiboListener.shareWeiboSuc("WEIBO");
					}
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}
	};
	
	/** 微博认证授权回调类 */
	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// The token is saved before posting, so the next shareWeibo finds a valid session and
			// skips authorization. mStatusesAPI is rebuilt here because share_noWei depends on it.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				AccessTokenKeeper.writeAccessToken(context, mAccessToken);
				mStatusesAPI = new StatusesAPI(context, "YOUR_WEIBO_APP_KEY", mAccessToken);
				Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT) .show();
				share_noWei();
			} else {
				// For an invalid session, the toast also shows any code that came back in the
				// bundle.
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(context, "取消授权", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/** 分享到微博 */
	void shareWeibo(){
		// AuthInfo carries the app key, the redirect URL and the requested scopes; it is only used
		// when the stored token is missing or no longer valid.
		mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.share-app.example",
				"email,direct_messages_read,direct_messages_write,"
				+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
				+ "follow_app_official_microblog,"
				+ "invitation_write");
		WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		mAccessToken = AccessTokenKeeper.readAccessToken(context);
		
		// With a still-valid stored token the post goes out immediately; otherwise web
		// authorization runs and AuthListener.onComplete continues with share_noWei.
		if (mAccessToken.isSessionValid()){
			mStatusesAPI = new StatusesAPI(context, "YOUR_WEIBO_APP_KEY", mAccessToken); 
			share_noWei();
		}else{
			mSsoHandler = new SsoHandler((BaseActivity)context, mAuthInfo);
			mSsoHandler.authorizeWeb(new AuthListener());
		}
	}
	
	/**
	 * Needs mStatusesAPI, which only shareWeibo or AuthListener set, so it should be reached
	 * through them. The posted text is the content followed directly by the read URL. The 150x150
	 * thumbnail comes from the bundled icon or from the first image; if that image fails to load
	 * or is cancelled, nothing is posted.
	 */
	public void share_noWei(){
		
		if(mShareInfo.getImages().size() == 0){
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.tubiao1_120);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			bmp.recycle();
			mStatusesAPI.upload(mShareInfo.getContent()+mShareInfo.getRead_url(),thumbBmp, null, null, mListener);
		}else{
			MyApplication.get().getImageLoader().loadImage(mShareInfo.getImages().get(0), new SimpleImageLoadingListener(){
	        	@Override
	        	public void onLoadingStarted(String imageUri, View view) {
	        		
	        	}
	
	        	@Override
	        	public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
	        		
	        	}
	
	        	@Override
	        	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(loadedImage, 150, 150, true);
					mStatusesAPI.upload(mShareInfo.getContent()+mShareInfo.getRead_url(), thumbBmp, null, null, mListener);
	        	}
	
	        	@Override
	        	public void onLoadingCancelled(String imageUri, View view) {
	        		
	        	}
	        });
		}
	}
	
	public ShareInfo getmShareInfo() {
		return mShareInfo;
	}
	
	ShareWeiboListener shareWeiboListener;
	public void setShareWeiboListener(ShareWeiboListener shareWeiboListener) {
		this.shareWeiboListener = shareWeiboListener;
	}
	
	/**
	 * Must be called before the sheet is used; besides storing the ShareInfo, it fills the top
	 * banner with the user model title and image.
	 */
	public void setmShareInfo(ShareInfo mShareInfo) {
		this.mShareInfo = mShareInfo;
		
		ad_text.setText(mShareInfo.getUserModel_title());
		BitmapUtil.showImageFromnet(mShareInfo.getUserModel_image(), ad_image);
	}
	
}
