/*
 * Lists the user's bank and payment accounts and lets each row be deleted or made the default. The
 * list is fetched on every onResume. Each row action sends a request and records the row position
 * in handlerItem, and onSuccess then applies the change locally to infos instead of refetching.
 */
package com.cydatra.ui.person;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cydatra.R;
import com.cydatra.bean.BankInfo;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.DeleteAdBankCardReq;
import com.cydatra.http.protocol.request.GetAdBankListReq;
import com.cydatra.http.protocol.request.SetIsDefaultAdCardReq;
import com.cydatra.http.protocol.response.GetBankListResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.BankAccountAdapter;

import java.util.LinkedList;

/**
 * @ClassName: AdBankAccount
 * @Description: 银行卡信息
 */
public class AdBankAccount extends BaseActivity {

	ListView lv_list;
	BankAccountAdapter adapter = null;
	LinkedList<BankInfo> infos = null;
	/**
	 * Position of the row whose delete or default request is in flight; onSuccess relies on it
	 * still pointing at that row, so infos must not change between the click and the reply.
	 */
	int handlerItem = 0;

	@Override
	public void initView() {
		setContentView(R.layout.person_bank_account);
		setBack();
		setTitle(R.string.bankCard_title);

		ImageButton btn_right = setRight();
		btn_right.setImageResource(R.drawable.zhxz_tj);
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(AdBankAccount.this,
						AdBankAddAccout.class));
			}
		});

		lv_list = (ListView) findViewById(R.id.lv_list);

		infos = new LinkedList<BankInfo>();
		adapter = new BankAccountAdapter(infos, AdBankAccount.this);

		adapter.setOnItemBntClick(new BankAccountAdapter.OnItemBntClick() {

			@Override
			public void clickDelete(int postion, BankInfo bank) {
				handlerItem = postion;
				LaunchProtocol(new DeleteAdBankCardReq(bank.getId()),
						new NormalResp(), 1, AdBankAccount.this);

			}

			@Override
			public void clickDefault(int postion, BankInfo bank) {
				handlerItem = postion;
				LaunchProtocol(
						new SetIsDefaultAdCardReq(bank.getId(), true),
						new NormalResp(), 1, AdBankAccount.this);

			}

			@Override
			public void clickCancel(int postion, BankInfo bank) {
				adapter.notifyDataSetChanged();

			}
		});
		lv_list.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Cleared before refetching because the list reply is appended, not assigned; without
		// this, returning from the add screen would show each card twice.
		infos.clear();
		LaunchProtocol(new GetAdBankListReq(), new GetBankListResp(), 1,
				AdBankAccount.this);

	}

	@Override
	public void onSuccess(Request req, Response resp) {

		if (resp instanceof GetBankListResp) {

			LinkedList<BankInfo> bankinfos = ((GetBankListResp) resp)
					.getInfos();
			infos.addAll(bankinfos);
		}

		if (req instanceof DeleteAdBankCardReq) {

			infos.size();
			// Removes by index. For example, deleting row 2 of 4 leaves rows 0, 1 and 3, with the
			// last one shifted down to position 2.
			infos.remove(handlerItem);
		}

		if (req instanceof SetIsDefaultAdCardReq) {
			// Keeps a single default: every flag is reset before the clicked row is marked.
			for (int i = 0; i < infos.size(); i++) {
				infos.get(i).setIs_default(false);

			}
			infos.get(handlerItem).setIs_default(true);

		}

		adapter.notifyDataSetChanged();
		super.onSuccess(req, resp);

	}
}
