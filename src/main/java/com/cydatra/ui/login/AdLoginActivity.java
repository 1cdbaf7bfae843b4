/*
 * Advertiser login screen. initView builds the title bar, whose right button leads to
 * registration, wires the clear, forgot-password and login buttons, and keeps the launch extras. A
 * login tap validates the phone and password, then sends an AdLoginReq with this activity as
 * callback. onSuccess records the advertiser login type and decides whether to show the new-user
 * guide from the first-login flag. It then opens AdMainActivity, forwarding the launch extras only
 * when their push bean belongs to the logged-in user, and closes itself.
 */
package com.cydatra.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.JpushBean;
import com.cydatra.config.Config;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdLoginReq;
import com.cydatra.http.protocol.response.AdLoginResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.utils.CommonUtils;

/**
 * 广告商登录的界面
 * 
 */
public class AdLoginActivity extends BaseActivity implements View.OnClickListener {
	
	private Button find_pwd;
	
	private EditText et_phone;// 账户

	private EditText et_pwd;// 密码

	private ImageButton clear_name;
	
	private ImageButton clear_pwd;
	
	private Button loginbtn;

	@Override
	public void initView() {
		setContentView(R.layout.ad_log_login);

		setBack();
		setTitle(R.string.login_btn);
		// The right title-bar button is reused as the registration entry; its clicks reach
		// onClick, where the right_btn case opens registration.
		Button btnRight = setRight_btn();
		btnRight.setText(R.string.regist_title);
		btnRight.setOnClickListener(this);
		btnRight.setTextColor(getResources().getColor(R.color.red));

		clear_name = (ImageButton) findViewById(R.id.clear_name);
		clear_pwd = (ImageButton) findViewById(R.id.clear_pwd);

		find_pwd = (Button) findViewById(R.id.log_login_findforget);
		loginbtn  = (Button) findViewById(R.id.loginBtn);
		
		
		//登录信息
		et_phone=(EditText) findViewById(R.id.userName); 
		et_pwd=(EditText) findViewById(R.id.userPassword); 

		find_pwd.setOnClickListener(this);
		loginbtn.setOnClickListener(this);
		clear_name.setOnClickListener(this);
		clear_pwd.setOnClickListener(this);
		// Must run after the views are found, because it reads et_phone and toggles both clear
		// buttons.
		clear_btn();
		// Launch extras are kept for onSuccess, which may forward them to the main screen; this is
		// null when the activity was started without extras.
		bundle = getIntent().getExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	long lastTime;
	Bundle bundle;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_name:
			et_phone.setText("");
			break;

		case R.id.clear_pwd:
			et_pwd.setText("");
			break;
			
		case R.id.loginBtn:
			verifyData();
			break;
			
		case R.id.log_login_findforget:
			//页面跳转到忘记密码页面
			Intent intent = new Intent(this, FindPasswordActivity.class);
			// This local bundle shadows the field, so the saved launch extras stay untouched.
			Bundle bundle = new Bundle();
			// The password screen receives type "reset" and pageType "ad" as extras.
			bundle.putString("type", "reset");
			bundle.putString("pageType", "ad");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
			
		case R.id.right_btn:
			// 跳转到页面,注册博主和广告商共有
			skipToRegiseter();
			break;
			
		default:
			break;
		}
	}

	/** 清除按钮 */
	public void clear_btn() {
		// Only the name clear button is hidden up front, and only when the phone field starts
		// empty. After that, each watcher shows its clear button while its field has text.
		if (et_phone.getText().toString().length() == 0)
			clear_name.setVisibility(View.GONE);
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The length test decides the result: empty text hides the button and any text
				// shows it.
				if (arg0.equals("") || arg0.length() == 0)
					clear_name.setVisibility(View.GONE);
				else
					clear_name.setVisibility(View.VISIBLE);
			}
		});
		
		et_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if (arg0.equals("") || arg0.length() == 0)
					clear_pwd.setVisibility(View.GONE);
				else
					clear_pwd.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/** 跳转到注册界面*/
	private void skipToRegiseter() {
		Intent intent;
		// A DY login type opens SpUserRegister; any other stored type opens AdRegister.
		if (MyApplication.get().getLogin_type().equals(Config.LOGINTYPE_DY)) {
			intent = new Intent(this, SpUserRegister.class);
		} else {
			intent = new Intent(this, AdRegister.class);
		}
		startActivity(intent);
	}
	
	/**
	 * Last phone and password read by verifyData.
	 */
	private String mTel = "";
	private String mPwd = "";

	/**
	 * 验证数据
	 */
	void verifyData() {
		mTel = et_phone.getText().toString();
		mPwd = et_pwd.getText().toString();

		// The phone is checked before the password. The first failure shows a toast and returns,
		// so no request is sent. The password is only checked against the empty string, so a
		// password made of spaces passes.
		if (!CommonUtils.isMobileNO(mTel)) {
			showToast(getString(R.string.user_name)
					+ getString(R.string.unavailable));
			return;
		}
		if (mPwd.equals("")) {
			showToast(getString(R.string.user_password)
					+ getString(R.string.unavailable));
			return;
		}

		// The result arrives in onSuccess or onException on this activity.
		LaunchProtocol(new AdLoginReq(mTel, mPwd),
				new AdLoginResp(), R.string.wait, this);

	}
	/**
	 * @Description: 登陆接口成功进行返回赋值
	 */
	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// Only the advertiser login request is acted on here; other requests fall through after
		// the base handling.
		if (req instanceof AdLoginReq) {// 广告商
			MyApplication.get().setLogin_type(Config.LOGINTYPE_AD);
			// Must read is_first_login before setFirst_login(false) below. The guide is therefore
			// shown on the first recorded login only, and later logins skip it.
			if(MyApplication.get().is_first_login()){
				MyApplication.get().setShow_newguide(true);
			}else{
				MyApplication.get().setShow_newguide(false);
			}
			
			MyApplication.get().setFirst_login(false);
			
			

			// With launch extras, the main screen gets them only if they hold a push bean whose userId
			// matches the logged-in user; otherwise the main screen opens without them.
			if (bundle != null) {
				JpushBean bean = (JpushBean) bundle.getSerializable("jpush");
				if (bean != null && MyApplication.get().getUser_2().getId()
						.equals(bean.getUserId())) {
					startActivity(new Intent(this, AdMainActivity.class)
							.putExtras(bundle));
				} else
					startActivity(new Intent(this, AdMainActivity.class));
			} else
				startActivity(new Intent(this, AdMainActivity.class));
			// Closes the login screen so that going back from the main screen does not return
			// here.
			finish();

		}

	}
	
	@Override
	public void onException(Exception e, Request req, Response resp) {
		// Errors are handled by the base class only; the screen stays open for another attempt.
		super.onException(e, req, resp);

	}




	

}
