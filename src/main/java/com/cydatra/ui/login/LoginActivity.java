/*
 * Phone-and-password login screen for the LOGINTYPE_DY account kind. verifyData checks the inputs
 * and sends DyLoginReq. onSuccess records the login type and the first-login and new-guide flags
 * on MyApplication, then opens SpMainActivity and finishes. Two TextWatchers hide each clear
 * button while its field is empty. The title-bar button opens registration, and the find-password
 * link opens FindPasswordActivity.
 */
package com.cydatra.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.JpushBean;
import com.cydatra.config.Config;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.DyLoginReq;
import com.cydatra.http.protocol.response.DyLoginResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.spread.SpMainActivity;
import com.cydatra.utils.CommonUtils;

/**
 * 登陆界面
 * 
 */
public class LoginActivity extends BaseActivity implements OnClickListener {
	private EditText et_phone;
	private EditText et_pwd;
	private Button find_pwd;
	private Button loginbtn;
	private ImageButton clear_name, clear_pwd;

	/**
	 * Launch extras. A "jpush" entry in them is forwarded to SpMainActivity only when it targets
	 * the user who just logged in.
	 */
	Bundle bundle;
	private String mTel = "";
	private String mPwd = "";
	long lastTime;

	@Override
	public void initView() {
		setContentView(R.layout.log_login);
		setBack();
		setTitle(R.string.login_btn);
		Button btnRight = setRight_btn();
		btnRight.setText(R.string.regist_title);
		btnRight.setOnClickListener(this);
		btnRight.setTextColor(getResources().getColor(R.color.red));

		clear_name = (ImageButton) findViewById(R.id.clear_name);
		clear_pwd = (ImageButton) findViewById(R.id.clear_pwd);
		find_pwd = (Button) findViewById(R.id.log_login_findforget);
		loginbtn = (Button) findViewById(R.id.loginBtn);
		et_phone = (EditText) findViewById(R.id.userName);
		et_pwd = (EditText) findViewById(R.id.userPassword);

		find_pwd.setOnClickListener(this);
		loginbtn.setOnClickListener(this);
		clear_name.setOnClickListener(this);
		clear_pwd.setOnClickListener(this);
		clear_btn();
		bundle = getIntent().getExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.clear_name:
			et_phone.setText("");
			break;
		case R.id.clear_pwd:
			et_pwd.setText("");
			break;
		case R.id.loginBtn:// 登录
			verifyData();
			break;
		case R.id.log_login_findforget:// 找回密码
			Intent intent=new Intent(this,FindPasswordActivity.class);
			// This local Bundle shadows the field, so the launch extras stay untouched. "reset"
			// sets the title, and "sp" makes FindPasswordActivity send ResetPasswordReq.
			Bundle bundle=new Bundle();
			bundle.putString("type", "reset");
			bundle.putString("pageType", "sp");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.right_btn:// 注册
			skipToRegiseter();
			break;

		default:
			break;
		}
	}
	
	public void clear_btn() {
		// Hides the clear button up front for an empty field, since the watchers below only react
		// to later edits.
		if (et_phone.getText().toString().length() == 0) {
			clear_name.setVisibility(View.GONE);
		}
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
				// Visibility follows the field length: an empty field hides the button, and any
				// text shows it.
				if (arg0.equals("") || arg0.length() == 0) {
					clear_name.setVisibility(View.GONE);
				} else {
					clear_name.setVisibility(View.VISIBLE);
				}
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
				if (arg0.equals("") || arg0.length() == 0) {
					clear_pwd.setVisibility(View.GONE);

				} else {
					clear_pwd.setVisibility(View.VISIBLE);

				}
			}
		});
	}

	private void skipToRegiseter() {
		Intent intent;
		// The registration screen depends on the login type stored on MyApplication, which
		// LoginIdentityActivity sets when its DY button opens this screen. Anything but
		// LOGINTYPE_DY goes to AdRegister.
		if(MyApplication.get().getLogin_type().equals(Config.LOGINTYPE_DY)){
			intent=new Intent(LoginActivity.this, SpUserRegister.class);
		}else{
			intent=new Intent(LoginActivity.this, AdRegister.class);
		}
		startActivity(intent);
	}


	/**
	 * 输入框信息验证
	 */
	void verifyData() {
		mTel = et_phone.getText().toString();
		mPwd = et_pwd.getText().toString();
		// The phone is checked first with CommonUtils.isMobileNO, then the password is checked
		// only for being non-empty. The first failure shows a toast and no request is sent.
		if (!CommonUtils.isMobileNO(mTel)) {
			showToast(getString(R.string.user_name)
					+ getString(R.string.unavailable));
		} else if (mPwd.equals("")) {
			showToast(getString(R.string.user_password)
					+ getString(R.string.unavailable));
		} else {
			LaunchProtocol(new DyLoginReq(mTel, mPwd),
					new DyLoginResp(), R.string.wait, LoginActivity.this);
		}
	}
 
	@Override
	public void onSuccess(Request request, Response response) {
		super.onSuccess(request, response);
		if (request instanceof DyLoginReq) {
			MyApplication.get().setLogin_type(Config.LOGINTYPE_DY);
			// Reads the first-login flag before it is cleared below, so show_newguide is true only
			// on the first successful login.
			if(MyApplication.get().is_first_login()){
				MyApplication.get().setShow_newguide(true);
			}else{
				MyApplication.get().setShow_newguide(false);
			}
			MyApplication.get().setFirst_login(false);
			if (bundle != null) {
				JpushBean jpushBean = (JpushBean) bundle
						.getSerializable("jpush");
				// Compares the logged-in user's id from getUser_2 with the push's userId. A
				// mismatch or a missing payload opens the main screen without extras.
				if (jpushBean != null && MyApplication.get().getUser_2().getId()
						.equals(jpushBean.getUserId())) {
					startActivity(new Intent(LoginActivity.this,
							SpMainActivity.class).putExtras(bundle));
				} else {
					startActivity(new Intent(LoginActivity.this,
							SpMainActivity.class));
				}
			} else {
				startActivity(new Intent(LoginActivity.this,
						SpMainActivity.class));
			}
			// Finishing removes the login screen, so going back from SpMainActivity does not
			// return to it.
			finish();	
		}
	}

	@Override
	public void onException(Exception exception, Request request, Response response) {
		super.onException(exception, request, response);
	}

}
