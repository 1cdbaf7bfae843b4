/*
 * Recharge screen that loads the account's recharge summary into a hint line and opens
 * PayDemoActivity when the recharge button is pressed. The summary request is sent once from
 * initView, and onSuccess fills the hint before passing the answer on to BaseActivity.
 */
package com.cydatra.ui.advertiser.costs;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetAdRechargeMsgReq;
import com.cydatra.http.protocol.response.GetAdRechargeMsgResp;
import com.cydatra.pay.zfb.PayDemoActivity;
import com.cydatra.ui.BaseActivity;

import java.util.Map;

public class AdRechargeActivity extends BaseActivity implements View.OnClickListener {
    TextView iv_bankImage;
    TextView tv_bankName;
    TextView tv_cardNum;
    TextView product;
    EditText recharge_money;
    Button btn_borCcc;
    TextView tv_hint;
    public void initView() {
        setContentView(R.layout.recharge_activity);
        setBack();
        setTitle("充值");
        product = (TextView)findViewById(R.id.product);
        recharge_money = (EditText)findViewById(R.id.recharge_money);
        btn_borCcc = (Button)findViewById(R.id.btn_borCcc);
        btn_borCcc.setText(R.string.recharge_btn);
        btn_borCcc.setOnClickListener(this);
        tv_hint = (TextView)findViewById(R.id.tv_hint);
        LaunchProtocol(new GetAdRechargeMsgReq(),new GetAdRechargeMsgResp(),1,this);
    }
    @Override
    public void onSuccess(Request req, Response resp) {
        if(resp instanceof GetAdRechargeMsgResp){
            Map<String, String> info = ((GetAdRechargeMsgResp)resp).getInfo();
            String StrRes = getResources().getString(R.string.recharge_textview);
            // Fills the recharge_textview format string with the recharge_times, total and balance
            // values from the response map, in that order; a missing key gives null, which
            // String.format prints as "null".
            String hint = String.format(StrRes, info.get("recharge_times"),info.get("total"),info.get("balance"));
            tv_hint.setText(hint);
        }
        super.onSuccess(req, resp);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_borCcc:
            // Starts the payment screen with no extras.
            startActivity(new Intent(this,PayDemoActivity.class));
            break;
        default:
            break;
        }
    }
    
}
