/*
 * Shows the app version and three links to web pages, and offers an upgrade download when the
 * server reports a different version. initView sends two requests together, and onSuccess tells
 * the replies apart by response type. It stores the page URLs in info and the version data in
 * akpVersion. onClick reads those fields, so the links and the upgrade download depend on the
 * matching reply having arrived.
 */
package com.cydatra.ui.person;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AboutApp;
import com.cydatra.config.Config;
import com.cydatra.http.downlaod.AppVersionDown;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetSoftVersionReq;
import com.cydatra.http.protocol.request.GetUrlAboutMeReq;
import com.cydatra.http.protocol.response.GetSoftVersionResp;
import com.cydatra.http.protocol.response.GetUrlAboutMeResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: AboutUsActivity
 * @Description: 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout llt_productInfo;
	LinearLayout llt_productHepler;
	TextView tv_versionNum;
	LinearLayout llt_ResShard;

	/**
	 * Keyed by introduction, usinghelp and share; it stays an empty map until the reply arrives,
	 * so an early tap passes a null URL.
	 */
	Map<String, String> info = new HashMap<String, String>();
	String currentVersionName = "";
	AboutApp akpVersion = new AboutApp();

	ImageView iv_versionUp;

	@Override
	public void initView() {
		setContentView(R.layout.person_about_us);
		setBack();
		setTitle("关于我们");

		llt_productInfo = (LinearLayout) findViewById(R.id.llt_productInfo);
		llt_productInfo.setOnClickListener(this);

		llt_productHepler = (LinearLayout) findViewById(R.id.llt_productHepler);
		llt_productHepler.setOnClickListener(this);

		tv_versionNum = (TextView) findViewById(R.id.tv_versionNum);

		llt_ResShard = (LinearLayout) findViewById(R.id.llt_ResShard);
		llt_ResShard.setOnClickListener(this);

		iv_versionUp = (ImageView) findViewById(R.id.iv_versionUp);
		iv_versionUp.setOnClickListener(this);

		// Config.c_v is both shown to the user and used as the string compared against the server
		// version.
		currentVersionName = Config.c_v;
		tv_versionNum.setText(currentVersionName);

		LaunchProtocol(new GetUrlAboutMeReq(), new GetUrlAboutMeResp(), 1, this);
		LaunchProtocol(new GetSoftVersionReq(), new GetSoftVersionResp(), 1,
				this);
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);

		if (resp instanceof GetUrlAboutMeResp) {
			info = ((GetUrlAboutMeResp) resp).getInfo();

		}

		if (resp instanceof GetSoftVersionResp) {
			akpVersion = ((GetSoftVersionResp) resp).getmAboutApp();
			// Plain string equality, not a numeric comparison: "1.2.0" against a current "1.2"
			// counts as different and shows the icon, while an empty URL hides it whatever the
			// version.
			if (akpVersion.getUrl().equals("")
					|| akpVersion.getVersion().equals(currentVersionName)) {
				iv_versionUp.setVisibility(View.GONE);
			} else {
				iv_versionUp.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// One intent serves all three link rows; only the URL extra and the title differ.
		Intent intent = new Intent(this, DetailWebActivity.class);
		switch (v.getId()) {
		case R.id.llt_productInfo:

			intent.putExtra("static_url", info.get("introduction"));
			intent.putExtra("title", getResources().getString(R.string.aboutUs_2));
			startActivity(intent);
			break;
		case R.id.llt_productHepler:
			intent.putExtra("static_url", info.get("usinghelp"));
			intent.putExtra("title", getResources().getString(R.string.aboutUs_3));
			startActivity(intent);
			break;
		case R.id.llt_ResShard:
			intent.putExtra("static_url", info.get("share"));
			intent.putExtra("title", getResources().getString(R.string.aboutUs_4));
			startActivity(intent);
			break;
		case R.id.iv_versionUp:
			// Uses the URL, version and notes stored in akpVersion by the last version reply, and
			// saves the download under FileUtils.APK.
			AppVersionDown avd = new AppVersionDown(AboutUsActivity.this);
			avd.setApkDownURL(akpVersion.getUrl());
			avd.setUpdateInfo(2, // 升级类型
					akpVersion.getVersion(), // 软件最新版本
					akpVersion.getInfo());// 更新内容简介
			avd.setNotUpdateShowDialog(false);
			avd.setApkSaveDirectory(FileUtils.APK);
			avd.setShowProgressPosition(1);
			avd.start();

			break;
		default:
			break;
		}
	}
}
