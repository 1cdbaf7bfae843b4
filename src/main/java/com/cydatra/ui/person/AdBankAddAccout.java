/*
 * Form for adding a bank card or payment account. initView requests the full bank list, and the
 * reply is turned into maps with type and id keys that back a popup picker. Picking an entry
 * stores its id in bank_id and relabels the form either for a card or for one of the two account
 * kinds named by the add_bank_zhifubao and add_bank_weixin strings. submit validates the fields
 * and bank_id before sending AddAdBankReq.
 */
package com.cydatra.ui.person;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.BankInfo;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AddAdBankReq;
import com.cydatra.http.protocol.request.GetBankAllReq;
import com.cydatra.http.protocol.response.GetBankAllResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * @ClassName: AdBankAddAccout
 * @Description: 添加银行卡
 */
public class AdBankAddAccout extends BaseActivity implements View.OnClickListener {

	TextView tv_accountType;
	TextView tv_bankName;
	TextView tv_cardName;
	TextView tv_cardAccount;

	EditText et_accunt;
	EditText et_cardHodler;
	PopupWindow popWin;

	/**
	 * Display names loaded from resources. A picked entry whose type equals one of these is
	 * treated as an account rather than a card, so the server's bank names must match these
	 * strings exactly.
	 */
	String zhiFuBao;
	String weiXin;

	Button btn_borCcc;

	String cardHolder = "";
	String card_num = "";
	/**
	 * Empty until a popup entry is picked; submit refuses to send while it is empty.
	 */
	String bank_id = "";

	@Override
	public void initView() {
		setContentView(R.layout.person_ad_bank_account);
		setBack();
		setTitle(R.string.add_bank_title);

		initBnt();

		tv_accountType = (TextView) findViewById(R.id.tv_accountType);
		tv_accountType.setOnClickListener(this);

		
		tv_bankName = (TextView) findViewById(R.id.tv_bankName);
		
		tv_cardName = (TextView) findViewById(R.id.tv_cardName);
		tv_cardAccount = (TextView) findViewById(R.id.tv_cardAccount);

		et_accunt = (EditText) findViewById(R.id.et_accunt);
		et_cardHodler = (EditText) findViewById(R.id.et_cardHodler);

		zhiFuBao = getResources().getString(R.string.add_bank_zhifubao);
		weiXin = getResources().getString(R.string.add_bank_weixin);
		
		LaunchProtocol(new GetBankAllReq(), new GetBankAllResp(), 1,
				AdBankAddAccout.this);
		
	}

	private void initPopWin(LinkedList<Map<String, String>> data) {

		View popView = getLayoutInflater().inflate(
				R.layout.person_windown_ad_account, null);
		popWin = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popWin.setAnimationStyle(R.style.PopMenuAnimationB);
		popWin.setFocusable(true);
		popWin.setOutsideTouchable(true);

		// SimpleAdapter shows only the type key; the id travels in the same map and is read back
		// on click.
		String[] from = { "type" };
		int[] to = { R.id.tv_txt };
		SimpleAdapter popAdapter = new SimpleAdapter(AdBankAddAccout.this, data,
				R.layout.item_txt, from, to);

		ListView lv_popList = (ListView) popView.findViewById(R.id.lv_popList);
		lv_popList.setAdapter(popAdapter);
		lv_popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popWin.dismiss();
				@SuppressWarnings("unchecked")
				Map<String, String> mapType = (Map<String, String>) parent
						.getItemAtPosition(position);
				// getItemAtPosition returns the map built in onSuccess for that row, so both type
				// and id are present.
				String selectName = mapType.get("type");
				bank_id = mapType.get("id");
				if (selectName.equals(zhiFuBao) || selectName.equals(weiXin)) {
					tv_bankName.setHint("");
					tv_accountType.setText(selectName);
					tv_cardName.setText(R.string.add_bank_userName);
					tv_cardAccount.setText(R.string.add_bank_UserAccount);
					et_accunt.setHint(R.string.add_bank_zhifubao_num);
				} else {
					
					// For a card, the bank name goes into the hint of tv_bankName while
					// tv_accountType shows a generic card label.
					tv_bankName.setHint(selectName);
					tv_accountType.setText(R.string.add_bank_card);
					tv_cardName.setText(R.string.add_bank_chiKaRen);
					tv_cardAccount.setText(R.string.add_bank_account);
					et_accunt.setHint(R.string.add_bank_account_num);
				}

			}
		});

	}

	private void initBnt() {
		btn_borCcc = (Button) findViewById(R.id.btn_borCcc);
		btn_borCcc.setOnClickListener(this);
		btn_borCcc.setBackgroundResource(R.color.add_bank_bnt);
		btn_borCcc.setText(R.string.add);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_accountType:
			// the popup only exists once the bank list has been loaded
			if (popWin != null) {
				// A negative y offset lifts the popup over the view. A height of 90 gives 90/3*2 =
				// 60 px up, and integer division makes a height of 100 give 66, not 67.
				popWin.showAsDropDown(tv_accountType, 0,
						-(tv_accountType.getHeight() / 3 * 2));
			}
			break;

		case R.id.btn_borCcc:
			submit();

			break;
		default:
			break;
		}

	}

	private void submit() {
		cardHolder = et_cardHodler.getText().toString();
		card_num = et_accunt.getText().toString();

		// Checks run in order, so only the first problem is reported. For example, with both
		// fields filled, a bank picked and the account "12345" of length 5, the user gets
		// add_msg_3.
		if (cardHolder.equals("") || card_num.equals("")) {
			showToast(R.string.add_msg_1);
		} else if (bank_id.equals("")) {
			showToast(R.string.add_msg_2);
		} else if (card_num.length() < 6) {
			showToast(R.string.add_msg_3);
		} else {

			LaunchProtocol(new AddAdBankReq(cardHolder, card_num, bank_id),
					new NormalResp(), 1, AdBankAddAccout.this);

		}

	}

	@Override
	public void onSuccess(Request req, Response resp) {

		if (resp instanceof GetBankAllResp) {
			LinkedList<Map<String, String>> data = new LinkedList<Map<String, String>>();
			LinkedList<BankInfo> banks = ((GetBankAllResp) resp).getInfos();
			// The order of banks in the reply becomes the order of entries in the popup.
			for (int i = 0; i < banks.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", banks.get(i).getBank_name());
				map.put("id", banks.get(i).getId());
				data.add(map);
			}
			initPopWin(data);
		}

		super.onSuccess(req, resp);
	}
}
