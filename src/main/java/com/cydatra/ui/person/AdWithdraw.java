/*
 * Lets an advertiser withdraw money to a default bank account. Each time the screen starts it asks
 * the server for the account and withdrawal details, and onSuccess fills the bank row and keeps
 * the card number in cardNumee. The withdraw button needs both that card number and a non-blank
 * amount before it sends DrawCashReq. Tapping the bank row opens AdBankAccount, and coming back
 * from it refreshes the details through onStart.
 */
package com.cydatra.ui.person;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.DrawCashReq;
import com.cydatra.http.protocol.request.GetAdWithdrawMsgReq;
import com.cydatra.http.protocol.response.GetAdWithdrawMsgResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.costs.AdMyCostsActivity;
import com.cydatra.utils.BitmapUtil;

import java.util.Map;

public class AdWithdraw extends BaseActivity implements View.OnClickListener {
    EditText et_money;
    ImageView iv_bankImage;
    TextView tv_bankName, tv_cardNum, tv_botHint;
    /**
     * cardNumee stays empty until the details reply arrives, and also when the server sends no
     * account; str1 is the format string that shows the card tail.
     */
    String cardNumee = "", str1 = "";
    LinearLayout llt_bank, llt_itemBox1;
    TextView llt_itemBox2;

    @Override
    public void initView() {
        setContentView(R.layout.person_withdraw);
        setBack();
        setTitle(R.string.withdraw_title);
        TextView right = (TextView) findViewById(R.id.right_tv);
        right.setText(R.string.ad_home_four);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdWithdraw.this, AdMyCostsActivity.class));
                finish();
            }
        });
        str1 = getResources().getString(R.string.bankCard_item_weihao);
        Button bottomBnt = (Button) findViewById(R.id.btn_borCcc);
        bottomBnt.setBackgroundResource(R.color.blue2);
        bottomBnt.setText(R.string.withdraw_yes);
        bottomBnt.setOnClickListener(this);
        llt_bank = (LinearLayout) findViewById(R.id.llt_bank);
        llt_bank.setOnClickListener(this);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        tv_cardNum = (TextView) findViewById(R.id.tv_cardNum);
        iv_bankImage = (ImageView) findViewById(R.id.iv_bankImage);
        tv_botHint = (TextView) findViewById(R.id.tv_botHint);
        llt_itemBox1 = (LinearLayout) findViewById(R.id.llt_itemBox1);
        llt_itemBox2 = (TextView) findViewById(R.id.llt_itemBox2);

    }

    @Override
    protected void onStart() {
        super.onStart();
        LaunchProtocol(new GetAdWithdrawMsgReq(), new GetAdWithdrawMsgResp(), 1, AdWithdraw.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_borCcc:
                // Without a card number nothing is sent, whatever amount was typed.
                if (cardNumee.equals("")) {
                    showToast("请先添加默认账号");
                } else {
                    String money = et_money.getText().toString();
                    // The blank check uses the trimmed text, but the untrimmed text is what goes
                    // into the request.
                    if (!money.trim().equals("")) {
                        LaunchProtocol(new DrawCashReq(money, cardNumee),
                                new NormalResp(), 1,
                                this);
                    } else {
                        showToast("请输入提现金额");
                    }
                }
                break;
            case R.id.llt_bank:
                startActivity(new Intent(this, AdBankAccount.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        if (resp instanceof GetAdWithdrawMsgResp) {
            Map<String, String> map = ((GetAdWithdrawMsgResp) resp).getMapInfo();
            tv_bankName.setText(map.get("bank_name"));
            cardNumee = map.get("card_number");
            // With no card number the second item box is shown in place of the first.
            if (cardNumee.equals("")) {
                llt_itemBox1.setVisibility(View.GONE);
                llt_itemBox2.setVisibility(View.VISIBLE);
            } else {
                llt_itemBox1.setVisibility(View.VISIBLE);
                llt_itemBox2.setVisibility(View.GONE);
            }
            llt_bank.setVisibility(View.VISIBLE);
            String extract_count_message = map.get("extract_count_message");
            // The amount hint is cleared, and extract_count_message goes to the bottom hint
            // instead.
            et_money.setHint("");
            String carNumStr = "";
            // Numbers longer than six characters show only their last four, e.g.
            // "1234567890123456" gives "3456"; shorter ones, including "", are formatted whole.
            if (cardNumee.length() > 6) {
                carNumStr = String.format(str1, cardNumee.substring((cardNumee.length() - 4), cardNumee.length()));
            } else {
                carNumStr = String.format(str1, cardNumee);
            }
            tv_cardNum.setText(carNumStr);
            BitmapUtil.showImageFromnet(map.get("bank_icon"), iv_bankImage);
            tv_botHint.setText(extract_count_message);
        }
    }
}
