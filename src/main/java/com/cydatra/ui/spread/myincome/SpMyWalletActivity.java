/*
 * Wallet screen showing the user's balance and a list of cash records. Each start clears the list
 * and sends a summary request and a records request with type "2" and a page size of 10. Load-more
 * repeats the records query with action 2 and the last record's id. Every records response is
 * appended, so the list is emptied only in `onStart`. The cash button shows a dialog instead of
 * opening the withdrawal form when the user id is "0", and the top-right button switches to the
 * income screen.
 */
package com.cydatra.ui.spread.myincome;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AboutUserMoney;
import com.cydatra.bean.MyIncome;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.QueryAdvertisementReq;
import com.cydatra.http.protocol.request.QueryMyAssetRecordReq;
import com.cydatra.http.protocol.response.QueryMyAssetRecordResp;
import com.cydatra.http.protocol.response.dyMyAssetRecordAllResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.SimpleMoneyAdapter;
import com.cydatra.view.ListViewEx;
import com.cydatra.view.MyDialog;

import java.util.HashMap;
import java.util.LinkedList;

/***
 * 我的钱包
 * 
 */
public class SpMyWalletActivity extends BaseActivity implements ListViewEx.IListViewListener, View.OnClickListener {

	/** 获得现金 **/
	Button get_money;

	/** 总剩余 **/
	TextView all_shengyu;

	ImageButton left;
	/** 右上角切换按钮 **/
	Button right;
	/** 显示现金列表 **/
	ListViewEx listview;

	/**
	 * Appended to by every records response and cleared only in `onStart`.
	 */
	LinkedList<AboutUserMoney> infos = new LinkedList<AboutUserMoney>();

	SimpleMoneyAdapter adapter;

	MyIncome mMyIncome;

	@Override
	public void initView() {

		setContentView(R.layout.sp_mywallet);
		left = (ImageButton) findViewById(R.id.left);
		right = (Button) findViewById(R.id.right_btn);
		right.setText(R.string.sp_income_title);
		right.setVisibility(View.VISIBLE);

		right.setOnClickListener(this);

		setBack();
		setTitle(R.string.myMoneyPackage_title);

		get_money = (Button) findViewById(R.id.get_money);
		all_shengyu = (TextView) findViewById(R.id.all_shengyu);
		listview = (ListViewEx) findViewById(R.id.listview);

		get_money.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A user whose id is "0" gets `MyDialog`, and the withdrawal form is not opened.
				if (MyApplication.get().getUser_2().getId().equals("0")) {
					MyDialog dialog = new MyDialog(SpMyWalletActivity.this, R.style.MyDialog);
					dialog.show();
					return;
				}
				startActivity(new Intent(SpMyWalletActivity.this, Withdraw.class));

			}
		});
		adapter = new SimpleMoneyAdapter(this, infos);
		listview.setAdapter(adapter);
		// Both pulls start off; load-more is enabled once a full page of 10 records arrives.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared before reloading because `onSuccess` appends, so returning to the screen would
		// otherwise duplicate rows.
		infos.clear();
		adapter.notifyDataSetChanged();
		LaunchProtocol(new QueryMyAssetRecordReq(), new QueryMyAssetRecordResp(), R.string.wait, this);
		LaunchProtocol(new QueryAdvertisementReq("", new HashMap<Object, Integer>(), "", 0, "2", 10),
				new dyMyAssetRecordAllResp(), R.string.wait, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.right_btn:
			startActivity(new Intent(this, SpMyIncomeActivity.class));
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Only the balance is shown here; it is skipped until the summary has arrived.
	 */
	void initData() {
		if (mMyIncome != null) {
			all_shengyu.setText(mMyIncome.getBalance());
		}
	}

	/**
	 * Left empty; pull-to-refresh is disabled.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The last record's id is the paging cursor, so this needs `infos` to be non-empty, since
		// `LinkedList.getLast` throws on an empty list.
		LaunchProtocol(new QueryAdvertisementReq("", new HashMap<Object, Integer>(), infos.getLast().getId(), 2, "2",
				10), new dyMyAssetRecordAllResp(), R.string.wait, this);
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		if (req instanceof QueryMyAssetRecordReq) {
			QueryMyAssetRecordResp resp1 = (QueryMyAssetRecordResp) resp;
			mMyIncome = resp1.getInfo();
			initData();
		}

		// Matched on the response class, which both records requests share, so first pages and
		// later pages take the same append path. For example, 10 records then 3 gives 13 rows and
		// turns load-more off.
		if (resp instanceof dyMyAssetRecordAllResp) {
			LinkedList<AboutUserMoney> newinfos = ((dyMyAssetRecordAllResp) resp).getInfos();

			if (newinfos.size() < 10) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			infos.addAll(newinfos);
			adapter.notifyDataSetChanged();
			listview.stopLoadMore();
		}
	}
}
