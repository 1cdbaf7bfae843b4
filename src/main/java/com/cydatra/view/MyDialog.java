/*
 * Shows the log-in prompt dialog: "go to login" opens the login screen for the stored login type,
 * and both buttons close the dialog.
 */
package com.cydatra.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.config.Config;
import com.cydatra.ui.login.AdLoginActivity;
import com.cydatra.ui.login.LoginActivity;

/**
 * 未登录（体验账号）时的提示框："去登录"回到对应身份的登录页，"取消"关闭。
 */
public class MyDialog extends Dialog implements View.OnClickListener {

	public MyDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.my_login_dialog);
		findViewById(R.id.go_login).setOnClickListener(this);
		findViewById(R.id.cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every button closes the dialog first, and only go_login goes on to open a screen.
		dismiss();
		if (v.getId() == R.id.go_login) {
			Context context = getContext();
			// Calling equals on the constant makes this null-safe; any other or missing type opens
			// LoginActivity.
			boolean ad = Config.LOGINTYPE_AD.equals(MyApplication.get().getLogin_type());
			context.startActivity(new Intent(context, ad ? AdLoginActivity.class : LoginActivity.class));
			// 关掉除身份选择页以外的旧页面（新开的登录页此时还未加入列表）
			MyApplication.get().exit2();
		}
	}
}
