/*
 * Hosts a web page in a WebView and lets its JavaScript ask for a WeChat share of a link through a
 * bridge named "android". A bridge call parses the page's JSON into mShareInfo, sets the package
 * manager, registers wxApi and then builds and sends a webpage message with a 150x150 thumbnail.
 * The share outcome, left in MyApplication by code outside this class, is reported back to the
 * page in onResume by calling a JavaScript success or failure function.
 */
package com.cydatra.ui.share;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.ShareInfo;
import com.cydatra.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareWebUrl extends BaseActivity{
	WebView webView;

	@SuppressLint("JavascriptInterface")
	@Override
	public void initView() {
		setContentView(R.layout.show_friends);
		setBack();
		setRight().setVisibility(View.INVISIBLE);
		
		webView = (WebView)findViewById(R.id.web);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);// 图片适于手机
		webSettings.setLoadWithOverviewMode(true);

		/** 以下是设置缓存 **/
		
		webSettings.setDomStorageEnabled(true);
		// Caps the app cache at 1024*1024*8 = 8,388,608 bytes, stored under the app's cache
		// directory.
		webSettings.setAppCacheMaxSize( 1024*1024*8);
		String appcachepath = getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appcachepath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		
		/** 设置用户代理 */
		
		final String oldA = webSettings.getUserAgentString();
		// String.valueOf keeps this from throwing if the default agent is null; the page can
		// detect the app by the appended suffix.
		final String newA = new StringBuilder(String.valueOf(oldA)).append("/tiantianyouhui-android").toString();
		webSettings.setUserAgentString(newA);
		
		/** 允许打开新窗口 */
		
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				
		/** JS中的接口名为android */
		webView.addJavascriptInterface(new Callback(), "android");

		webView.setBackgroundColor(Color.WHITE);

		// Without extras no page is loaded and the title is left unchanged; a missing title falls
		// back to the default text.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			String title = bundle.getString("title");
			if(title==null)
				title="详情";
			setTitle(title);
			webView.loadUrl(bundle.getString("static_url"));
		}
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every navigated link in this same WebView instead of handing it to another
				// app.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Paired with onPageStarted so a progress dialog covers each page load.
				cancleDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgressDialog("");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		
		
		
	}

	class Callback {
		/**
		 * All four keys are read before anything is stored, so a missing key or bad JSON throws
		 * into the catch and leaves the previous share info untouched. The page's title is stored
		 * as content and its content as description, which shareToWx reads back as the message
		 * title and description.
		 */
		private void fillMInfo(String json){
			try{
				JSONObject jo = new JSONObject(json);
				String title = jo.getString("title");
				String content = jo.getString("content");
				String img = jo.getString("img");
				String url = jo.getString("url");
				mShareInfo.setContent(title);
				mShareInfo.setDescription(content);
				List<String> list = new ArrayList<String>();
				list.add(img);
				mShareInfo.setImages(list);
				mShareInfo.setRead_url(url);
			}catch(Exception e){
				MyApplication.get().getLogUtil().e(e.toString());
			}
		}
		@JavascriptInterface
		public void TtyhShareFriendClient(final String jsonMsg) {
			// the page calls in on the WebView's bridge thread; the share shows dialogs and views
			runOnUiThread(new Runnable() {
				public void run() {
					fillMInfo(jsonMsg);
					// Order matters: isInstallApplication needs mPackageManager and shareToWx
					// needs wxApi from regToWx.
					mPackageManager = getPackageManager();
					regToWx();
					shareToWeixin();
				}
			});
		}

		@JavascriptInterface
		public void TtyhTimeLineClient(final String jsonMsg) {
			// the page calls in on the WebView's bridge thread; the share shows dialogs and views
			runOnUiThread(new Runnable() {
				public void run() {
					fillMInfo(jsonMsg);
					mPackageManager = getPackageManager();
					regToWx();
					shareToFriend();
				}
			});
		}
	}
	
	/**
	 * Shared state written by the bridge's fillMInfo and read by shareToWx.
	 */
	ShareInfo mShareInfo = new ShareInfo();
	ImageButton weixn,friends;
	
	 void shareToWeixin(){
		 boolean isInstallWx = isInstallApplication(wxPackageName);
 		if (!isInstallWx) {
 			showToast("未安装微信客户端！");
 		} else {
 			// Passes flag 1, which shareToWx turns into scene 0; shareToFriend passes 0, giving
 			// scene 1.
 			shareToWx(1);
 			MyApplication.get().setWeixin_share_type(1);
 		}
	 }

	@Override
	protected void onResume() {
		super.onResume();
		// A result of 1 or 0 is forwarded to the page; resetting to 3 afterwards matches neither
		// branch, so the same result is not reported again on the next resume.
		if(MyApplication.get().getWeixin_share_result2()==1){
			webView.loadUrl("javascript:TtyhShareCallbackSuccess()");
		}
		if(MyApplication.get().getWeixin_share_result2()==0){
			webView.loadUrl("javascript:TtyhShareCallbackFailed()");
		}
		MyApplication.get().setWeixin_share_result2(3);
	}
	
	/**
	 * Holds the return of registerApp from the latest regToWx call.
	 */
	private boolean reg;
	 void shareToFriend(){
		 boolean isInstallWx = isInstallApplication(wxPackageName);
		if (!isInstallWx) {
			showToast("未安装微信客户端！");
		} else {
			shareToWx(0);
			MyApplication.get().setWeixin_share_type(2);
		}
	 }
	
	DisplayImageOptions options;

	/**
	 * 分享到第三方平台
	 * @param flag
	 */
	@SuppressWarnings("deprecation")
	public void shareToWx(final int flag) {
		// Only the image-loader branch closes this dialog, in its failure and completion
		// callbacks.
		showProgressDialog(R.string.wait);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mShareInfo.getRead_url();

		final WXMediaMessage msg = new WXMediaMessage(webpage);
		
		msg.title = mShareInfo.getContent();
		msg.description = mShareInfo.getDescription();
		// An off-screen 100x100 view only serves as the image loader's target; the thumbnail is
		// taken from the loaded bitmap.
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100,
				100);
		imageView.setLayoutParams(layoutParams);
		try {
			// With no image URL a bundled drawable is scaled and sent at once; otherwise the send
			// waits for the first URL to finish loading.
			if(mShareInfo.getImages().size()==0){
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tubiao1_120);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.setThumbImage(thumbBmp);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				// flag 0 selects scene 1 and any other flag scene 0.
				req.scene = (flag == 0)?1:0;
				wxApi.sendReq(req);
			}else{
				MyApplication.get().getImageLoader().displayImage(mShareInfo.getImages().get(0), imageView, options,new SimpleImageLoadingListener(){
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						// A failed download closes the dialog and sends nothing.
						cancleDialog();
					}
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						cancleDialog();
						// The loaded image is scaled to 150x150 before being attached, matching
						// the size used for the fallback drawable.
						Bitmap thumbBmp = Bitmap.createScaledBitmap(loadedImage, 150, 150, true);
						msg.setThumbImage(thumbBmp);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						req.scene = (flag == 0)?1:0;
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
	 * getApplicationInfo throws NameNotFoundException for an unknown package, which is turned into
	 * false.
	 */
	boolean isInstallApplication(String packageName) {
		try {
			mPackageManager.getApplicationInfo(
					packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private String buildTransaction(final String type) {
		// Gives each request a distinct id, for example "webpage" followed by the current
		// millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	/**
	 * Recreated by each regToWx call before a share.
	 */
	private IWXAPI wxApi;

	private String wxPackageName = "com.tencent.mm";
	private PackageManager mPackageManager;

	/**
	 * 注册到微信
	 */
	public void regToWx() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, weixin, false);
		// 将应用的appId注册到微信
		reg = wxApi.registerApp(weixin);
	}
	/**
	 * Used both to create wxApi and to register the app.
	 */
	final String weixin = "YOUR_WECHAT_APP_ID";
}
