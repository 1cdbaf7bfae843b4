/*
 * Bank card list. Each resume clears the list and requests it again with GetBankListReq, and every
 * successful reply is applied to the infos list that BankAccountAdapter shows. Delete and
 * set-default clicks record the row in handlerItem and send a request. onSuccess then uses that
 * position to remove the card or move the default flag locally, without reloading.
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
import com.cydatra.http.protocol.request.DeleteBankCardReq;
import com.cydatra.http.protocol.request.GetBankListReq;
import com.cydatra.http.protocol.request.SetIsDefaultCardReq;
import com.cydatra.http.protocol.response.GetBankListResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.BankAccountAdapter;

import java.util.LinkedList;

public class SpBankAccount extends BaseActivity {

	ListView lv_list;
	BankAccountAdapter adapter = null;
	LinkedList<BankInfo> infos = null;
	/**
	 * Row position of the last delete or default click. Because there is only one field, it
	 * reflects the latest click by the time onSuccess runs.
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
				startActivity(new Intent(SpBankAccount.this, SpBankAddAccout.class));
				
			}
		});
		
		
		lv_list = (ListView) findViewById(R.id.lv_list);
		
		infos = new LinkedList<BankInfo>();
		adapter = new BankAccountAdapter(infos,this);
		
		adapter.setOnItemBntClick(new BankAccountAdapter.OnItemBntClick() {

			@Override
			public void clickDelete(int postion, BankInfo bank) {
				handlerItem = postion;
				LaunchProtocol(new DeleteBankCardReq(bank.getId()), new NormalResp(), 1, SpBankAccount.this);
			}

			@Override
			public void clickDefault(int postion, BankInfo bank) {
				handlerItem = postion;
				LaunchProtocol(new SetIsDefaultCardReq(bank.getId()), new NormalResp(), 1, SpBankAccount.this);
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
		
		// Clearing before the request stops a return from the add-card screen from doubling the
		// list.
		infos.clear();
		 LaunchProtocol(new GetBankListReq(), new GetBankListResp(), 1, this);
	}
	
	@Override
	public void onSuccess(Request req, Response resp) {
		
		if (resp instanceof GetBankListResp) {
			LinkedList<BankInfo> bankinfos = ((GetBankListResp)resp).getInfos();
			infos.addAll(bankinfos);
		}
		if (req instanceof DeleteBankCardReq) {
			infos.size();
			infos.remove(handlerItem);
			
		}
		
		if (req instanceof SetIsDefaultCardReq) {
			// Only one card stays default: all flags are cleared, then the clicked row is set.
			for (int i=0;i<infos.size();i++) {
				infos.get(i).setIs_default(false);
			}
		
			infos.get(handlerItem).setIs_default(true);
		}
		
		adapter.notifyDataSetChanged();
		
		
		super.onSuccess(req, resp);
	}
	

}
