/*
 * Collects a phone number, a new password typed twice and a verification code, then sends a
 * password-reset request whose kind depends on the pageType extra ("sp" or "ad"). Tapping the code
 * button checks the number, sends GetCaptchaReq and starts a 60-second MyCount countdown. The
 * shared isClickable flag blocks further code requests until the countdown's onFinish sets it
 * back. The "type" extra only picks the title.
 */
package com.cydatra.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.cydatra.R;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdResetPasswordReq;
import com.cydatra.http.protocol.request.GetCaptchaReq;
import com.cydatra.http.protocol.request.ResetPasswordReq;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.utils.CommonUtils;

/**
 * 找回密码,更新密码
 */
public class FindPasswordActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Holds the last number read from userTel. The code request and submit() both overwrite it, so
	 * the reset carries whatever the field holds at submit time, not necessarily the number the
	 * code was sent to.
	 */
	String phone = "";
	Button get_ver;
	private EditText et_newPssw2;
	private EditText et_identify;
	private Button submit;
	private EditText et_newPassw ;
	private EditText userTel;
	/**
	 * Selects the request in submit(): "sp" sends ResetPasswordReq, "ad" sends AdResetPasswordReq,
	 * and any other value sends nothing.
	 */
	String pageType="";
	/**
	 * Set false when a code request goes out, and set back to true only by MyCount.onFinish, so at
	 * most one request goes out per 60-second window.
	 */
	boolean isClickable=true;

	@Override
	public void initView() {
		setContentView(R.layout.find_pwd);
		setBack();
		setRight().setVisibility(View.INVISIBLE);
		
		Bundle bundle=getIntent().getExtras();
		String hanldertype = "";
		// Without extras the activity finishes, but initView keeps running with hanldertype left
		// as "", so no title is set.
		if(bundle==null){
			finish();
		}else{
			hanldertype=bundle.getString("type");
			pageType=bundle.getString("pageType");
		}
		if(hanldertype.equals("reset")){
			setTitle("找回密码");
		}else if(hanldertype.equals("update")){
			setTitle("修改密码");
		}
		
		userTel = (EditText) findViewById(R.id.userTel);
		et_newPassw = (EditText) findViewById(R.id.et_newPassw);
		et_newPssw2 = (EditText) findViewById(R.id.et_newPssw2);
		et_identify = (EditText) findViewById(R.id.et_identify);
		submit = (Button) findViewById(R.id.btn_borCcc);
		submit.setText(R.string.findpwd_submit);
		submit.setOnClickListener(this);
		get_ver = (Button) findViewById(R.id.getVer);
		// One instance runs for 60000 ms, ticking every 1000 ms. It is reused, and start() is only
		// reached again after onFinish has reset isClickable.
		final MyCount myCount = new MyCount(60000, 1000, get_ver,
				FindPasswordActivity.this);
		get_ver.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				phone = userTel.getText().toString();
				if (!CommonUtils.isMobileNO(phone)) {
					showToast(getString(R.string.log_reg_tel)
							+ getString(R.string.unavailable));
				} else {
					if(isClickable){
						isClickable=false;
						LaunchProtocol(
								new GetCaptchaReq(phone),
								new NormalResp(),
								1,
								FindPasswordActivity.this);
						myCount.start();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_borCcc:
			submit();
			break;

		default:
			break;
		}
	}
	void submit(){
		phone = userTel.getText().toString();
		if (!CommonUtils.isMobileNO(phone)) {
			showToast(getString(R.string.log_reg_tel)
					+ getString(R.string.unavailable));
		}else{
			String pssw=et_newPassw.getText().toString();
			String pssw2=et_newPssw2.getText().toString();
			String verifyCode=et_identify.getText().toString();
			// Checks run in order: non-empty password, both entries equal, non-empty code. The
			// first failure shows its toast and nothing is sent.
			if(pssw.equals("")){
				showToast("请输入新密码");
			}else if(!pssw.equals(pssw2)){
				showToast("两次密码输入不一致");
			}else if(verifyCode.equals("")){
				showToast("请输入验证码");
			}else{
				if(pageType.equals("sp")){
					LaunchProtocol(
							new ResetPasswordReq(phone, pssw, verifyCode),
							new NormalResp(), R.string.wait,
							FindPasswordActivity.this);
				}else if(pageType.equals("ad")){
					LaunchProtocol(
							new AdResetPasswordReq(phone, pssw, verifyCode),
							new NormalResp(), R.string.wait,
							FindPasswordActivity.this);
				}
				
			}
		}
	}

	public class MyCount extends CountDownTimer {
		Button get_ver = null;
		Context mContext;

		public MyCount(long millisInFuture, long countDownInterval,
				Button getcode, Context mContext) {
			super(millisInFuture, countDownInterval);
			getcode.setClickable(false);
			this.get_ver = getcode;
			this.mContext = mContext;
		}

		@Override
		public void onFinish() {
			// Restores the idle colour and label. Resetting isClickable here is what re-enables
			// code requests.
			get_ver.setBackgroundResource(R.color.pwd_text_b);
			get_ver.setText(R.string.pwd_getyanzheng);
			isClickable=true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			get_ver.setBackgroundResource(R.color.pwd_text_bs);
			// Shows whole seconds left, rounded down: a tick at 59,400 ms shows 59.
			String text = String.format(mContext.getResources().getString(
					R.string.pwd_time), millisUntilFinished / 1000);
			get_ver.setText(text);
		}

	}

	@Override
	public void onSuccess(Request request, Response response) {
		super.onSuccess(request, response);
	}

	@Override
	public void onException(Exception exception, Request request,
			Response response) {
		super.onException(exception, request, response);
	}

}
