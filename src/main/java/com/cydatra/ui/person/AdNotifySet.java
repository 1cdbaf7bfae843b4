/*
 * Shows four notification switches for an advertiser and keeps them in step with the server.
 * initView asks for the current settings, and onSuccess copies the reply into user and sets the
 * switches. Each tap updates the matching flag in user and sends all four flags in
 * UpdateUserAdNoticeSetReq, and a successful update sets the switches from user again.
 */
package com.cydatra.ui.person;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.cydatra.R;
import com.cydatra.bean.User;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetUserAdNoticeSetReq;
import com.cydatra.http.protocol.request.UpdateUserAdNoticeSetReq;
import com.cydatra.http.protocol.response.GetUserAdNoticeSetResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;

public class AdNotifySet extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ToggleButton tb_star = null, tb_report = null,
            tb_income = null, tb_taijia = null;
    /**
     * Holds the flags; it is replaced by the server's copy when GetUserAdNoticeSetResp arrives,
     * and each tap edits one flag in it.
     */
    User user = new User();

    @Override
    public void initView() {
        setContentView(R.layout.person_notify_ad_set);
        setBack();
        setTitle("通知设置");
        tb_star = (ToggleButton) findViewById(R.id.tb_star);
        tb_star.setOnCheckedChangeListener(this);
        tb_report = (ToggleButton) findViewById(R.id.tb_report);
        tb_report.setOnCheckedChangeListener(this);
        tb_income = (ToggleButton) findViewById(R.id.tb_income);
        tb_income.setOnCheckedChangeListener(this);
        tb_taijia = (ToggleButton) findViewById(R.id.tb_taijia);
        tb_taijia.setOnCheckedChangeListener(this);

        LaunchProtocol(new GetUserAdNoticeSetReq(), new GetUserAdNoticeSetResp(), 1, this);
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Only taps are acted on: setChecked calls from setNotify and onSuccess also fire this
        // listener, but the button isn't pressed then, so they send no update.
        if (v.isPressed()) {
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
                case R.id.tb_taijia:
                    user.setPrice_notice_flag(isChecked);
                    break;
                default:
                    break;
            }
            // The request takes the flags in the order grade, balance, price, invite, which
            // differs from the switch order used in setNotify.
            LaunchProtocol(new UpdateUserAdNoticeSetReq(user.isGrade_notice_flag(), user.isBalance_notice_flag(), user.isPrice_notice_flag(), user.isInvite_notice_flag()),
                    new NormalResp(), 1, this);
        }
    }

    private void setNotify(boolean income, boolean report, boolean star, boolean taijia) {
        tb_income.setChecked(income);
        tb_star.setChecked(star);
        tb_report.setChecked(report);
        tb_taijia.setChecked(taijia);
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        if (resp instanceof GetUserAdNoticeSetResp) {
            user = ((GetUserAdNoticeSetResp) resp).getInfo();
            // Balance maps to income, invite to report, grade to star and price to taijia,
            // matching setNotify's parameter order.
            setNotify(user.isBalance_notice_flag(), user.isInvite_notice_flag(), user.isGrade_notice_flag(), user.isPrice_notice_flag());
        }
        if (req instanceof UpdateUserAdNoticeSetReq) {
            this.tb_income.setChecked(user.isBalance_notice_flag());
            this.tb_report.setChecked(user.isInvite_notice_flag());
            this.tb_star.setChecked(user.isGrade_notice_flag());
            this.tb_taijia.setChecked(user.isPrice_notice_flag());
        }
        super.onSuccess(req, resp);
    }
}
