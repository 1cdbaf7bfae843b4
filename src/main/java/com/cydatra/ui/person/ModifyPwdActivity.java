/*
 * Password-change screen. The submit button in the title bar runs verifyData, which reads the
 * three password fields and shows a toast for the first check that fails. The network callbacks
 * only pass through to BaseActivity.
 */
package com.cydatra.ui.person;

import android.view.View;
import android.widget.EditText;

import com.cydatra.R;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.ui.BaseActivity;

public class ModifyPwdActivity extends BaseActivity {
	private EditText et_originPwd, et_newPwd, et_surePwd;
	@Override
	public void initView() {

		setContentView(R.layout.personal_modify_pwd);
		setBack();
		setTitle(R.string.person_modify);
		setRight_btn().setVisibility(View.VISIBLE);
		setRight_btn().setText(R.string.findpwd_submit);
		setRight_btn().setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				verifyData();
			}
		});
		
		et_originPwd = (EditText) findViewById(R.id.person_modify_orginpwd);
		et_newPwd = (EditText) findViewById(R.id.person_modify_newpwd);
		et_surePwd = (EditText) findViewById(R.id.person_modify_sure);

	}
	
	/**
	 * These hold the values last read by verifyData. They start empty and are overwritten on each
	 * submit.
	 */
	private String mOriginPwd = "", mNewPwd = "", mSurePwd = "";

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one message shows.
	 * Emptiness is tested on trimmed text, but the match compares raw text. For example, new "abc
	 * " against confirm "abc" passes the empty checks yet fails the match.
	 */
	private void verifyData() {
		mOriginPwd = et_originPwd.getText().toString();
		mNewPwd = et_newPwd.getText().toString();
		mSurePwd = et_surePwd.getText().toString();
		
		if (mOriginPwd.trim().length() == 0) {

			showToast(getString(R.string.person_modify_orginpwd) + "不能为空");
		}  else if (mNewPwd.trim().length() == 0) {   
			showToast(getString(R.string.person_modify_newpwd) + "不能为空"   );
		}else if (mSurePwd.trim().length() == 0) {
			
			showToast(getString(R.string.log_reg_surepwd) + "不能为空");
		} else if (!mSurePwd.equals(mNewPwd)) {

			showToast(getString(R.string.person_modify_newpwd) + "," + getString(R.string.log_reg_surepwd) + getString(R.string.pw_Inconsistent));

		}
	}
	
	


	@Override
	public void onSuccess(Request req, Response resp) {
		
		super.onSuccess(req, resp);
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		super.onException(e, req, resp);
	}

}
