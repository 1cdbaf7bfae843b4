/*
 * Sets up a WebView with JavaScript and DOM storage enabled, then reads title and static_url from
 * the Intent extras and loads the page only if the url is non-empty.
 */
package com.cydatra.ui.advertiser.send;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydatra.R;
import com.cydatra.ui.BaseActivity;

/**
 * 预览页：用 WebView 打开 "static_url"，标题取 "title"，没有时显示“详情”。
 */
public class DetailWebActivity extends BaseActivity {
	WebView webView;

	@Override
	public void initView() {
		setContentView(R.layout.send_detail);
		setBack();
		webView = (WebView) findViewById(R.id.web);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);// 图片适于手机
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loadUrl keeps every followed link inside this WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Every page start shows the wait dialog and every finish cancels it, so redirects
				// and followed links toggle it as well.
				showProgressDialog("");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				cancleDialog();
			}
		});
		webView.setWebChromeClient(new WebChromeClient());

		String title = null;
		String url = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
			url = bundle.getString("static_url");
		}
		setTitle(title == null ? "详情" : title);
		// With no extras or an empty url nothing loads, and only the title is shown.
		if (url != null && !url.equals("")) {
			webView.loadUrl(url);
		}
	}
}
