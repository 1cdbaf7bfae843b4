/*
 * Shows the registration agreement screen with a back control, its title, a hidden right-hand
 * control and a WebView reference.
 */
package com.cydatra.ui.login;

import android.view.View;
import android.webkit.WebView;

import com.cydatra.R;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.ui.BaseActivity;

/**
 * 注册-注册协议 可能是H5
 */
public class RegistXieyiActivity extends BaseActivity {

	WebView webview;

	@Override
	public void initView() {
		setContentView(R.layout.xieyi_activity);
		setBack();
		setTitle(R.string.xieyi_title);
		// INVISIBLE hides the control while it still takes up layout space.
		setRight().setVisibility(View.INVISIBLE);
		webview = (WebView) findViewById(R.id.webview);

	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);

	}

}
