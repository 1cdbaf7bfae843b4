/*
 * Withdrawal form. Each start fetches the user's withdrawal info (bank name, card number, bank
 * icon, minimum amount and hint texts) and fills the form with it. Confirming checks that an
 * amount was entered and is not below the minimum, then sends the amount with the stored card
 * number. Tapping the bank row opens the bank account screen. Because the info is fetched again in
 * `onStart`, returning from that screen shows the current card.
 */
package com.cydatra.ui.spread.myincome;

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
import com.cydatra.http.protocol.request.GetDyWithdrawMsgReq;
import com.cydatra.http.protocol.response.GetDyWithdrawMsgResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.person.SpBankAccount;
import com.cydatra.utils.BitmapUtil;

import java.util.Map;

/*****
 * 提现界面
 ****/
public class Withdraw extends BaseActivity implements View.OnClickListener {

	LinearLayout llt_bank;
	EditText et_money;

	LinearLayout llt_itemBox1;
	TextView llt_itemBox2;
	TextView tv_bankName;
	TextView tv_cardNum;
	ImageView iv_bankImage;
	TextView tv_botHint;

	/**
	 * Full card number from the latest info response, sent with the withdrawal; empty until that
	 * response arrives.
	 */
	String cardNum = "";
	/**
	 * Format string into which the shown card digits are inserted.
	 */
	String str1 = "";

	/**
	 * Minimum amount from the info response; it is 0 until then, so the minimum check accepts any
	 * non-negative amount before the info arrives.
	 */
	float minMoney = 0;
	String inputMsg = "";

	@Override
	public void initView() {
		setContentView(R.layout.person_withdraw);
		setBack();
		setTitle(R.string.withdraw_title);

		TextView right = (TextView) findViewById(R.id.right_tv);
		right.setText(R.string.sp_home_btn4);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Withdraw.this, SpMyIncomeActivity.class));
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
		LaunchProtocol(new GetDyWithdrawMsgReq(), new GetDyWithdrawMsgResp(), 1, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_borCcc:
			String money = et_money.getText().toString();
			if (money.equals("")) {
				showToast(R.string.withdraw_errey);
				break;
			}

			// The amount is parsed as a whole number and compared with the float minimum. For
			// example, with a minimum of 100.0, an input of 50 shows the error and 100 passes.
			if (Integer.valueOf(money) < minMoney) {
				// The error text is formatted with the minimum amount.
				showToast(String.format(getResources().getString(R.string.withdraw_inputErrey), minMoney));
				break;
			}
			LaunchProtocol(new DrawCashReq(money, cardNum), new NormalResp(), 1, this);
			break;
		case R.id.llt_bank:
			startActivity(new Intent(Withdraw.this, SpBankAccount.class));
			break;
		}
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		if (resp instanceof GetDyWithdrawMsgResp) {
			Map<String, String> map = ((GetDyWithdrawMsgResp) resp).getMapInfo();
			tv_bankName.setText(map.get("bank_name"));
			String cardNumee = map.get("card_number");

			// An empty card number shows the alternate box and hides the card details.
			if (cardNumee.equals("")) {
				llt_itemBox1.setVisibility(View.GONE);
				llt_itemBox2.setVisibility(View.VISIBLE);
			} else {
				llt_itemBox1.setVisibility(View.VISIBLE);
				llt_itemBox2.setVisibility(View.GONE);
			}

			String carNumStr;
			// Numbers longer than 6 characters show only their last four; for example,
			// "6222020000001234" puts "1234" into the format, while 6 or fewer characters are
			// shown whole.
			if (cardNumee.length() > 6) {
				carNumStr = String.format(str1, cardNumee.substring(cardNumee.length() - 4, cardNumee.length()));
			} else {
				carNumStr = String.format(str1, cardNumee);
			}
			tv_cardNum.setText(carNumStr);

			// The unmasked number is kept for the withdrawal request.
			cardNum = map.get("card_number");

			BitmapUtil.showImageFromnet(map.get("bank_icon"), iv_bankImage);

			// The minimum arrives as text and is parsed as a float.
			minMoney = Float.valueOf(map.get("extract_min"));

			inputMsg = map.get("extract_message");
			et_money.setHint(inputMsg);
			tv_botHint.setText(map.get("extract_count_message"));
		}
	}

}
