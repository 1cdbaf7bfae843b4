/*
 * Splash screen that fades in a logo, fires ad-kind and region requests, and after the two-second
 * fade asks the server for the latest app version. The version reply decides the route: with no
 * usable version or a matching one, it forwards to the guide, a push-driven login screen or the
 * identity chooser, and otherwise it offers an upgrade. Accepting the upgrade downloads the APK
 * into FileUtils.APP through ApkDownload, whose listener installs it on completion or offers a
 * retry. The fields mAboutApp and apkPath carry the version reply and the target file from
 * onSuccess to the dialog and download callbacks.
 */
package com.cydatra.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AboutApp;
import com.cydatra.bean.JpushBean;
import com.cydatra.config.Config;
import com.cydatra.exception.ResponseIllegalException;
import com.cydatra.http.downlaod.ApkDownload;
import com.cydatra.http.downlaod.DownloadApkListener;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetAdKindReq;
import com.cydatra.http.protocol.request.GetRegionAllReq;
import com.cydatra.http.protocol.request.GetSoftVersionReq;
import com.cydatra.http.protocol.response.GetAdKindResp;
import com.cydatra.http.protocol.response.GetRegionAllResp;
import com.cydatra.http.protocol.response.GetSoftVersionResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.utils.CommonUtils;
import com.cydatra.utils.FileUtils;

public class LoadingActivity extends BaseActivity {
	private ImageView loading;
	/**
	 * Set from the version reply in onSuccess; the dialog buttons and download callbacks read it
	 * later, so they rely on that reply having arrived.
	 */
	private AboutApp mAboutApp;
	/**
	 * Local file path built from FileUtils.APP plus the file name taken from the download URL;
	 * downloadComplete installs from it.
	 */
	private String apkPath;
	/**
	 * Launch extras kept so a push payload under the "jpush" key can be forwarded to the login
	 * screen it names.
	 */
	Bundle bundle=null;
	
	DownloadApkListener downlaodListener=new DownloadApkListener() {

		@Override
		public void downloadFaild(long downSize) {
			// The dialog cannot be cancelled, so the user must either retry or give up; retry
			// restarts the same download from mAboutApp's URL.
			new AlertDialog.Builder(LoadingActivity.this)
			.setTitle("")
			.setMessage("下载失败是否重新下载")
			.setCancelable(false)
			.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							upgradVersion(
									mAboutApp
											.getUrl(),
											FileUtils.APP);
						}
					})
			.setNegativeButton(
					"否",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							// When the update is flagged as required, declining the retry closes
							// the splash instead of going on to login.
							if(mAboutApp.isUpdateFlag()){
								LoadingActivity.this
										.finish();
							}else{
								goOn();
							}
						}
					}).show();
		}
		@Override
		public void downloadComplete(long size) {
				CommonUtils.Install(LoadingActivity.this,apkPath);	
		}
	};
	
	@Override
	public void initView() {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.log_loading);
		// These replies get no handling in this class beyond the base onSuccess; they pass -1
		// where the version check passes a wait string.
		LaunchProtocol(new GetAdKindReq(), new GetAdKindResp(), -1, LoadingActivity.this);
		LaunchProtocol(new GetRegionAllReq(), new GetRegionAllResp(), -1, LoadingActivity.this);
		loading = (ImageView) findViewById(R.id.loading);
		// Fades the logo from 10% to full opacity over 2000 ms; the version check waits for this
		// fade to end.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		loading.setAnimation(alphaAnimation);
		alphaAnimation.setDuration(2000);
		loading.startAnimation(alphaAnimation);
		
		bundle = getIntent().getExtras();
		//启动app界面
		alphaAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				LaunchProtocol(new GetSoftVersionReq(),
						new GetSoftVersionResp(), R.string.wait,
							LoadingActivity.this);
			}
		});
	}
	
	/** Opens the guide on a first run, else the identity chooser, and closes the splash. */
	void goOn() {
		// Uses the same first-run test as onSuccess, but ignores any push extras.
		startActivity(new Intent(LoadingActivity.this,
				MyApplication.get().is_first_login() ? NewGuideActivity.class : LoginIdentityActivity.class));
		finish();
	}

	public void upgradVersion(String url, String downloadPath) {
		// Prepares the download folder before ApkDownload writes into FileUtils.APP.
		FileUtils.init();
		ApkDownload apkDownload=new ApkDownload(url, downloadPath, this, downlaodListener);
		apkDownload.show();
	}

	@Override
	public void onSuccess(Request request, Response response) {

		super.onSuccess(request, response);
		if (request instanceof GetSoftVersionReq) {
			GetSoftVersionResp mresp = (GetSoftVersionResp) response;
			mAboutApp = mresp.getmAboutApp();
			// 和本地版本号做比较，若后台的版本号与本地版本号不同提示是否下载
			if (mAboutApp.getVersion().equals("")
					|| mAboutApp.getUrl().equals("")
					|| mAboutApp.getVersion().equals(Config.c_v)) {
					if(MyApplication.get().is_first_login()){
						startActivity(new Intent(LoadingActivity.this,
								NewGuideActivity.class));
						finish();
					}else{
						// A push launch opens LoginActivity or AdLoginActivity by user type and
						// forwards the extras; if the type matches neither, nothing starts but the
						// splash still finishes.
						if(bundle!=null && bundle.getSerializable("jpush")!=null){
							JpushBean jpushBean=(JpushBean) bundle.getSerializable("jpush");
							if(jpushBean.getUserType().equals(Config.LOGINTYPE_DY)){
								startActivity(new Intent(LoadingActivity.this,
										LoginActivity.class).putExtras(bundle));
							}
							if(jpushBean.getUserType().equals(Config.LOGINTYPE_AD)){
								startActivity(new Intent(LoadingActivity.this,
										AdLoginActivity.class).putExtras(bundle));
							}
						}else{
							startActivity(new Intent(LoadingActivity.this,
									LoginIdentityActivity.class));	
						}
						finish();
					}
			}else {
				if (!mAboutApp.getVersion().equals(Config.c_v)) {
					new AlertDialog.Builder(this)
							.setTitle("软件升级")
							.setCancelable(false)
							.setMessage(
									"最新版本" + mAboutApp.getVersion() + "\n"
											+ mAboutApp.getInfo())
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialoginterface,
												int i) {
											upgradVersion(
													mAboutApp
															.getUrl(),
															FileUtils.APP);
										}
									})
							.setNegativeButton(
									"取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialoginterface,
												int i) {
											// A required update leaves no way past the dialog
											// except closing; an optional one routes by the same
											// first-run check as above.
											if(mAboutApp.isUpdateFlag()){
												finish();
											}else{
												if(MyApplication.get().is_first_login()){
													startActivity(new Intent(LoadingActivity.this,
															NewGuideActivity.class));
													finish();
												}else{
													startActivity(new Intent(LoadingActivity.this,
															LoginIdentityActivity.class));
													finish();
												}
											}
										}
									}).show();
					// Runs right after the dialog is shown, before any button can be tapped, so
					// the path is set before a download can complete.
					apkPath=FileUtils.APP+FileUtils.getName(mAboutApp.getUrl());
				}
			}
		}
	}

	@Override
	public void onException(Exception exception, Request request,
			Response response) {
		super.onException(exception, request, response);
		if(exception instanceof ResponseIllegalException){
			ResponseIllegalException e=(ResponseIllegalException) exception;
			// Cause code 4 shows the server message and sends the user to LoginActivity; the
			// finish call then makes isFinishing true, so the version fallback below is skipped.
			if(e.getCauseCode()==4){
				showToast(exception.getMessage());
				startActivity(new Intent(LoadingActivity.this,
						LoginActivity.class));
				finish();
			}
		}
		// A failed version check goes on as if no upgrade was announced.
		if (request instanceof GetSoftVersionReq && !isFinishing()) {
			goOn();
		}
	}
}
