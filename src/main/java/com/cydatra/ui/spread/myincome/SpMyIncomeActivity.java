/*
 * Shows the user's income summary and a short list of recent money records. Each time the screen
 * starts it clears the list and sends two requests. One fetches the summary, which `initData`
 * copies into five text views. The other fetches up to 5 records, which replace the adapter's
 * data. Pulling to load more does not page here: it opens the full detail list and closes this
 * screen, and the cash button switches to the wallet screen in the same way.
 */
package com.cydatra.ui.spread.myincome;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.LinkedList;

public class SpMyIncomeActivity extends BaseActivity implements ListViewEx.IListViewListener {

	/** 获得现金 **/
	Button get_money;

	/** 总收入 **/
	TextView all_income;

	/** 广告提成 **/
	TextView rp_count;

	/** 排行榜 **/
	TextView income_bank;

	/** 赚阅读费 **/
	TextView read_count;

	/** 赚转发费 **/
	TextView send_count;

	/** 列表 **/
	ListViewEx listview;

	/**
	 * Backing list given to the adapter; after a records response this field points at the
	 * response's own list, so the next `onStart` clear empties that list.
	 */
	LinkedList<AboutUserMoney> infos = new LinkedList<AboutUserMoney>();

	SimpleMoneyAdapter adapter;

	MyIncome mMyIncome;

	@Override
	public void initView() {
		setContentView(R.layout.sp_myincome);
		setBack();
		// 0 is `View.VISIBLE`.
		setRight().setVisibility(0);
		setTitle(R.string.sp_income_title);

		get_money = (Button) findViewById(R.id.get_money);
		all_income = (TextView) findViewById(R.id.all_income);
		rp_count = (TextView) findViewById(R.id.rp_count);
		income_bank = (TextView) findViewById(R.id.income_bank);
		read_count = (TextView) findViewById(R.id.read_count);
		send_count = (TextView) findViewById(R.id.send_count);
		listview = (ListViewEx) findViewById(R.id.listview);

		get_money.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SpMyIncomeActivity.this, SpMyWalletActivity.class));
				finish();

			}
		});

		adapter = new SimpleMoneyAdapter(this, infos);
		listview.setAdapter(adapter);
		// Both pulls start off; load-more is switched on only after a records response with at
		// least 5 entries.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared before the requests so rows from the previous visit are not shown while the new
		// results are pending.
		infos.clear();
		adapter.notifyDataSetChanged();
		LaunchProtocol(new QueryMyAssetRecordReq(), new QueryMyAssetRecordResp(), R.string.wait, this);
		// The page size of 5 here matches the threshold checked in `onSuccess`, which decides
		// whether load-more is offered.
		LaunchProtocol(new QueryAdvertisementReq("", new HashMap<Object, Integer>(), "", 0, "1", 5),
				new dyMyAssetRecordAllResp(), R.string.wait, this);
	}

	/**
	 * Does nothing until the summary response has set `mMyIncome`, so it is safe to call before
	 * data arrives.
	 */
	void initData() {
		if (mMyIncome != null) {
			all_income.setText(mMyIncome.getTotal());
			rp_count.setText(mMyIncome.getAdNum());
			income_bank.setText(mMyIncome.getRanking());
			read_count.setText(mMyIncome.getRead_number());
			send_count.setText(mMyIncome.getShareNum());
		}
	}

	/**
	 * Left empty; pull-to-refresh is disabled in `initView`.
	 */
	@Override
	public void onRefresh() {

	}

	/**
	 * Instead of paging, hides the load-more footer, hands off to the full detail list and closes
	 * this screen.
	 */
	@Override
	public void onLoadMore() {
		listview.stopLoadMore();
		startActivity(new Intent(SpMyIncomeActivity.this, SpMyIncomeDetailListActivity.class));
		finish();
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// Both requests report to this one callback, so the request type decides which response
		// class to cast to.
		if (req instanceof QueryMyAssetRecordReq) {
			QueryMyAssetRecordResp rep = (QueryMyAssetRecordResp) resp;
			mMyIncome = rep.getInfo();
			initData();
		}
		if (req instanceof QueryAdvertisementReq) {
			dyMyAssetRecordAllResp rep = (dyMyAssetRecordAllResp) resp;
			
			infos = rep.getInfos();
			// For example, 3 records leave load-more off, while 5 turn it on so a pull opens the
			// detail list.
			if (infos.size() < 5) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			adapter.setList(infos);
		}
	}
}
