/*
 * Shows the advertiser's cost summary and the five most recent records, with links to the account
 * screen and the full detail list. onStart requests the summary, which initData writes into five
 * text views, and an AdRecordReq for up to 5 records with no title, filter or start id, whose
 * result replaces the adapter's list. Pulling to load more does not page here: it opens
 * AdMyCostsDetailListActivity and closes this screen.
 */
package com.cydatra.ui.advertiser.costs;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AboutUserMoney;
import com.cydatra.bean.MyCosts;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdRecordReq;
import com.cydatra.http.protocol.request.QueryCostsReq;
import com.cydatra.http.protocol.response.QueryCostsResp;
import com.cydatra.http.protocol.response.dyMyAssetRecordAllResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.SimpleMoneyAdapter;
import com.cydatra.view.ListViewEx;

import java.util.HashMap;
import java.util.LinkedList;

public class AdMyCostsActivity extends BaseActivity implements ListViewEx.IListViewListener {
	TextView all_income, rp_count, income_bank, read_count, send_count;
	Button get_money;
	ListViewEx listview;
	SimpleMoneyAdapter adapter;
	MyCosts myCosts = new MyCosts();
	LinkedList<AboutUserMoney> infos = new LinkedList<AboutUserMoney>();

	@Override
	public void initView() {
		setContentView(R.layout.ad_mycosts);
		setBack();
		setRight().setVisibility(View.VISIBLE);
		setTitle(R.string.ad_costs_title);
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
				startActivity(new Intent(AdMyCostsActivity.this, AdMyAcountActivity.class));
				// The account screen's right button opens this one and finishes too, so moving
				// between the two keeps only one of them open.
				finish();
			}
		});
		adapter = new SimpleMoneyAdapter(this, infos);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		infos.clear();
		LaunchProtocol(new QueryCostsReq(), new QueryCostsResp(), R.string.wait, this);
		// An empty title, an empty filter map and an empty start id with action 1 ask for the
		// first page; 5 is the page size that onSuccess checks.
		LaunchProtocol(new AdRecordReq("", new HashMap<>(), "", 1, 5), new dyMyAssetRecordAllResp(), R.string.wait, this);
	}

	void initData() {
		if (myCosts != null) {
			all_income.setText(myCosts.getTotal());
			rp_count.setText(myCosts.getAdCount());
			income_bank.setText(myCosts.getRanking());
			read_count.setText(myCosts.getReadNum());
			send_count.setText(myCosts.getShareNum());
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Stops the footer's loading state before leaving, since no request is sent here.
		listview.stopLoadMore();
		startActivity(new Intent(AdMyCostsActivity.this, AdMyCostsDetailListActivity.class));
		finish();
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		if (req instanceof QueryCostsReq) {
			myCosts = ((QueryCostsResp) resp).getCosts();
			initData();
		}
		if (req instanceof AdRecordReq) {
			LinkedList<AboutUserMoney> infos = ((dyMyAssetRecordAllResp) resp).getInfos();
			// Load-more stays on only when 5 records come back, so the footer that leads to the
			// detail list appears only when there may be more than this preview shows.
			if (infos.size() < 5) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			// Replaces the adapter's list with the new records rather than appending them to
			// infos.
			adapter.setList(infos);
		}
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		super.onException(e, req, resp);
	}
}
