/*
 * Runs a PayTask payment for an entered amount: onClick builds the order string and calls pay on a
 * new thread, which passes the raw result string to mHandler as msg.obj. The handler, bound to the
 * main thread, reads resultStatus with getValue and sets the hint and the toast.
 */
package com.cydatra.pay.zfb;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cydatra.R;
import com.cydatra.ui.BaseActivity;

/**
 * 支付宝充值：输入金额，点支付调用 PayTask，显示支付结果；成功则以 RESULT_OK 关闭。
 */
public class PayDemoActivity extends BaseActivity implements View.OnClickListener {
	private static final int SDK_PAY_FLAG = 1;
	TextView product_subject;
	EditText product_price;
	Button pay;
	TextView tv_hint;

	@Override
	public void initView() {
		setContentView(R.layout.pay_main);
		setBack();
		setTitle("充值");
		product_subject = (TextView) findViewById(R.id.product_subject);
		product_price = (EditText) findViewById(R.id.product_price);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		pay = (Button) findViewById(R.id.pay);
		pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String price = product_price.getText().toString().trim();
		// Only empty input is stopped here; because of trim, a field of spaces counts as empty
		// too.
		if (price.equals("")) {
			showToast("请输入充值金额");
			return;
		}
		final String orderInfo = getOrderInfo(product_subject.getText().toString(), price);
		// PayTask.pay 会阻塞，放到子线程，结果交给 mHandler
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(PayDemoActivity.this).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what != SDK_PAY_FLAG) {
				return;
			}
			// 结果形如 resultStatus={9000};memo={...};result={...}
			String status = getValue((String) msg.obj, "resultStatus");
			// 9000 shows success and closes with RESULT_OK, 8000 leaves the page open with the
			// pending hint, and anything else, including an empty status from getValue, counts as
			// failure.
			if ("9000".equals(status)) {
				tv_hint.setText("支付成功");
				showToast("支付成功");
				setResult(RESULT_OK);
				finish();
			} else if ("8000".equals(status)) {
				tv_hint.setText("支付结果确认中");
				showToast("支付结果确认中");
			} else {
				tv_hint.setText("支付失败");
				showToast("支付失败");
			}
		}
	};

	String getValue(String result, String key) {
		String prefix = key + "={";
		// Example: for resultStatus={9000};memo={} and key resultStatus, the prefix is
		// resultStatus={, the first item matches, and the text between the prefix and the last }
		// gives 9000.
		for (String item : result.split(";")) {
			if (item.startsWith(prefix)) {
				return item.substring(prefix.length(), item.lastIndexOf("}"));
			}
		}
		return "";
	}

	/**
	 * 订单信息：商户订单号取当前时间，金额单位为元。
	 */
	String getOrderInfo(String subject, String price) {
		// The subject fills both subject and body, and the price goes into total_fee as typed, so
		// 10 gives total_fee="10".
		return "out_trade_no=\"" + System.currentTimeMillis() + "\"&subject=\"" + subject
				+ "\"&body=\"" + subject + "\"&total_fee=\"" + price
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}
}
