/*
 * Shows the advertiser's account balance and a paged list of asset records, with links to the
 * recharge, withdraw and costs screens. Each onStart empties the list and sends two requests:
 * QueryCostsReq, whose result initData writes into the balance text, and a first page of up to 10
 * records. onLoadMore asks for the page after the last loaded record, and onSuccess appends each
 * page to infos, the list the adapter shares. Pull-to-load is switched on only after a full page
 * comes back, so paging stops once a short page arrives.
 */
package com.cydatra.ui.advertiser.costs;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AboutUserMoney;
import com.cydatra.bean.MyCosts;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.QueryCostsReq;
import com.cydatra.http.protocol.request.QueryUserAdAssetRecordReq;
import com.cydatra.http.protocol.response.QueryCostsResp;
import com.cydatra.http.protocol.response.dyMyAssetRecordAllResp;
import com.cydatra.pay.zfb.PayDemoActivity;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.SimpleMoneyAdapter;
import com.cydatra.ui.person.AdWithdraw;
import com.cydatra.view.ListViewEx;

import java.util.LinkedList;

public class AdMyAcountActivity extends BaseActivity implements ListViewEx.IListViewListener, View.OnClickListener {
	ImageButton left;
	Button right,get_money;
	TextView all_income;
	ListViewEx listview;
	SimpleMoneyAdapter adapter;
	/**
	 * Starts as an empty MyCosts so initData has an object before the server answers; it is
	 * replaced by the QueryCostsResp result.
	 */
	MyCosts myCosts = new MyCosts();
	Button btn_withdraw;
	/**
	 * Handed to SimpleMoneyAdapter in initView, so clearing or appending here and then calling
	 * notifyDataSetChanged updates the list on screen.
	 */
	LinkedList<AboutUserMoney> infos = new LinkedList<AboutUserMoney>();
	@Override
	public void initView() {
		setContentView(R.layout.ad_myacount);
		left = (ImageButton) findViewById(R.id.left);
		right = (Button) findViewById(R.id.right_btn);
		right.setText(R.string.ad_home_four);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		left.setOnClickListener(this);
		setTitle(R.string.ad_acount_title);
		all_income = (TextView) findViewById(R.id.all_income);
		listview = (ListViewEx) findViewById(R.id.listview);
		btn_withdraw = (Button) findViewById(R.id.btn_withdraw);
		btn_withdraw.setOnClickListener(this);
		get_money = (Button) findViewById(R.id.get_money);
		get_money.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					//调用充值界面
		    	startActivity(new Intent(AdMyAcountActivity.this,AdRechargeActivity.class));
			}
		});
		adapter = new SimpleMoneyAdapter(this, infos);
		listview.setAdapter(adapter);
		// Paging starts off; onSuccess turns it on once a full page of 10 arrives.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared on every start so that returning to the screen reloads from the first page
		// instead of appending a second copy.
		infos.clear();
		adapter.notifyDataSetChanged();
		LaunchProtocol(new QueryCostsReq(), new QueryCostsResp(),
				R.string.wait, this);
		LaunchProtocol(new QueryUserAdAssetRecordReq("1", "0", "", 10),
				new dyMyAssetRecordAllResp(), R.string.wait, this);
	}

	void initData() {
		if (myCosts != null) {
			all_income.setText(myCosts.getBalance());
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Passes "2" and the id of the last shown record so the server continues after it; with an
		// empty list the id sent is "".
		LaunchProtocol(new QueryUserAdAssetRecordReq("2", "0", infos
				.size() > 0 ? infos.getLast().getId() : "", 10),
				new dyMyAssetRecordAllResp(), R.string.wait, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right_btn:
			startActivity(new Intent(this,AdMyCostsActivity.class));
			// Finishing here means the costs screen replaces this one on the back stack rather
			// than opening above it.
			finish(); 
			break;
		
		case R.id.btn_withdraw:
			//调用提现界面
			startActivity(new Intent(this, AdWithdraw.class));
			break;
		}

	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		if (req instanceof QueryCostsReq) {
			myCosts = ((QueryCostsResp) resp).getCosts();
			initData();
		}
		if (resp instanceof dyMyAssetRecordAllResp) {
			LinkedList<AboutUserMoney> infos = ((dyMyAssetRecordAllResp) resp).getInfos();
			// A page shorter than the requested 10 means there are no more records: 7 results turn
			// load-more off, 10 keep it on.
			if (infos.size() < 10) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			this.infos.addAll(infos);
			adapter.notifyDataSetChanged();
			listview.stopLoadMore();
		}
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		super.onException(e, req, resp);
	}
}
