/*
 * Shows four notification toggles and keeps them in step with the server. initView asks for the
 * current settings, and onSuccess stores them in user and sets the toggles. Each toggle pressed by
 * the user changes one flag in user and sends all four flags in one UpdateUserDyNoticeSetReq; once
 * that succeeds, the toggles are set again from user.
 */
package com.cydatra.ui.person;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.cydatra.R;
import com.cydatra.bean.User;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetUserDyNoticeSettingReq;
import com.cydatra.http.protocol.request.UpdateUserDyNoticeSetReq;
import com.cydatra.http.protocol.response.GetUserDyNoticeSettingResp;
import com.cydatra.http.protocol.response.NormalListResp;
import com.cydatra.ui.BaseActivity;

public class SpNotifySet extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	private ToggleButton tb_star=null,tb_report,tb_income,tb_newWork;
	/**
	 * Holds the four flags; it is replaced by the object in the settings response.
	 */
	User user=new User();
	@Override
	public void initView() {
		setContentView(R.layout.person_notify_sp_set);
		setBack();
		setTitle("通知设置");	
		tb_star=(ToggleButton)findViewById(R.id.tb_star); tb_star.setOnCheckedChangeListener(this);
		tb_report=(ToggleButton)findViewById(R.id.tb_report);tb_report.setOnCheckedChangeListener(this);
		tb_income=(ToggleButton)findViewById(R.id.tb_income);tb_income.setOnCheckedChangeListener(this);
		tb_newWork=(ToggleButton)findViewById(R.id.tb_newWork);tb_newWork.setOnCheckedChangeListener(this);
		LaunchProtocol(new GetUserDyNoticeSettingReq(), new GetUserDyNoticeSettingResp(), 1, this);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		// isPressed is true only for touches, so the setChecked calls in setNotify and onSuccess
		// do not send updates.
		if(v.isPressed()){
			switch (v.getId()) {
			case R.id.tb_star:
				user.setGrade_notice_flag(isChecked);
				break;
			case R.id.tb_income:
				user.setBalance_notice_flag(isChecked);
				break;
			case R.id.tb_report:
				user.setInvite_notice_flag(isChecked);
				break;
			case R.id.tb_newWork:
				user.setAd_new_flag(isChecked);
				break;
			default:
				break;
			}
			// All four flags are sent every time, so changing one resends the others as they stand
			// in user.
			LaunchProtocol(new UpdateUserDyNoticeSetReq(user.isGrade_notice_flag(), 
					user.isBalance_notice_flag(), user.isInvite_notice_flag(), user.isAd_new_flag()), 
					new NormalListResp(), 1, this);
		}
	}
	
	/**
	 * The parameter order (income, report, star, newWork) differs from the field order; onSuccess
	 * passes the balance, invite, grade and ad-new flags to match.
	 */
	private void setNotify(boolean income,boolean report,boolean star,boolean newWork){
		tb_income.setChecked(income);
		tb_star.setChecked(star);
		tb_report.setChecked(report);
		tb_newWork.setChecked(newWork);
	}
	
	@Override
	public void onSuccess(Request req, Response resp) {
		if(resp instanceof GetUserDyNoticeSettingResp){
			user=((GetUserDyNoticeSettingResp)resp).getInfo();
			setNotify(user.isBalance_notice_flag(), user.isInvite_notice_flag(), 
					  user.isGrade_notice_flag(), user.isAd_new_flag());
		}
		if(req instanceof UpdateUserDyNoticeSetReq){
			// After an update succeeds, the toggles are set again from user.
			tb_income.setChecked(user.isBalance_notice_flag());
			tb_report.setChecked(user.isInvite_notice_flag());
			tb_star.setChecked(user.isGrade_notice_flag());
			tb_newWork.setChecked(user.isAd_new_flag());
		}
		super.onSuccess(req, resp);
	}
}
