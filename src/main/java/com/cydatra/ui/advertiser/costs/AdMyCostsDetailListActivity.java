/*
 * Lists the advertiser's cost records with a title search, drop-down filters and paging, and shows
 * the total amount returned by the server. Every request goes through normalListReq, which sends
 * the search text, the filter map, a start id, the action and a page size of 10; action 1 loads
 * from the start and action 2 continues after the last shown record. The drop-down menu reports
 * the tapped entry through selected, and onItemClick records the chosen option in map. Both a
 * search and a filter change reload from the first page, and onSuccess replaces or extends infos
 * depending on action.
 */
package com.cydatra.ui.advertiser.costs;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AboutUserMoney;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdRecordReq;
import com.cydatra.http.protocol.request.GetAdKindReq;
import com.cydatra.http.protocol.response.GetAdKindResp;
import com.cydatra.http.protocol.response.dyMyAssetRecordAllResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.SimpleMoneyAdapter;
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.ui.listener.Animationfinishlistener;
import com.cydatra.ui.spread.adapter.SimpAdapter;
import com.cydatra.utils.GetMenuData;
import com.cydatra.view.ListViewEx;
import com.cydatra.view.MyAnimationUtils;
import com.cydatra.view.MyPullDowanMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AdMyCostsDetailListActivity extends BaseActivity implements MyPullDowanMenuView.SelectedListener,
		AdapterView.OnItemClickListener, ListViewEx.IListViewListener, View.OnClickListener {
	ImageButton left;
	TextView right, tv_inf;
	CheckBox title;
	EditText edit;
	MyPullDowanMenuView myPullDowanMenuView;
	ListViewEx mListViewEx;
	SimpleMoneyAdapter adapter;
	LinkedList<AboutUserMoney> infos = new LinkedList<AboutUserMoney>();
	/**
	 * 1 means reload from the first page and replace the list; 2 means fetch the next page and
	 * append it. It is set before each normalListReq because onSuccess reads it when the answer
	 * arrives.
	 */
	int action = 1;
	SimpAdapter simpAdapter;
	ListView menu_list;
	RelativeLayout menu_rel;
	/**
	 * key and view remember which menu entry was opened last, so onItemClick knows which filter to
	 * set and which checkbox to relabel.
	 */
	Object key;
	Map<Integer, String> mList;
	CheckBox view;
	Map<Object, Map<Integer, String>> menu_map;
	View v, item_view;
	ImageButton item_btn;
	RelativeLayout rel;
	int index, position;
	LinearLayout bg_back;
	boolean addHeight = true, is_move;
	List<String> menusText = new ArrayList<String>();
	/**
	 * Filter choices sent with every AdRecordReq: each menu key maps to the integer key of the
	 * chosen option.
	 */
	Map<Object, Integer> map = new HashMap<Object, Integer>();

	@Override
	public void initView() {
		setContentView(R.layout.sp_income_detail);
		left = (ImageButton) findViewById(R.id.left);
		right = (TextView) findViewById(R.id.right);
		right.setText(R.string.ad_mine_title);
		title = (CheckBox) findViewById(R.id.title);
		title.setText(R.string.ad_costsdetail_title);
		title.setOnCheckedChangeListener(new TitleCheckBoxListener());
		edit = (EditText) findViewById(R.id.edit);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		edit.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					hideInputMethod();
					action = 1;
					normalListReq("");
				}
				// Returning false lets the EditText still handle the key itself.
				return false;
			}
		});
		// When GetMenuData.getAllKind(null) is empty, the ad kinds are requested; this class
		// handles only AdRecordReq results, so that response is left to BaseActivity.onSuccess.
		if (GetMenuData.getAllKind(null).size() == 0) {
			LaunchProtocol(new GetAdKindReq(), new GetAdKindResp(), R.string.wait, this);
		}
		rel = (RelativeLayout) findViewById(R.id.rel);
		bg_back = (LinearLayout) findViewById(R.id.bg_back);
		tv_inf = (TextView) findViewById(R.id.tv_inf);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		menu_rel = (RelativeLayout) findViewById(R.id.menu_rel);
		menu_rel.setOnClickListener(this);
		menu_list = (ListView) findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);
		bg_back = (LinearLayout) findViewById(R.id.bg_back);
		menu_map = GetMenuData.getMenuTag(Const.ListType.MINE_COSTS);
		myPullDowanMenuView = (MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
		myPullDowanMenuView.initDate(menu_map, false);
		myPullDowanMenuView.setSelectedListener(this);
		mListViewEx = (ListViewEx) findViewById(R.id.listViewEx);
		adapter = new SimpleMoneyAdapter(this, infos);
		mListViewEx.setAdapter(adapter);
		mListViewEx.setPullLoadEnable(true);
		mListViewEx.setPullRefreshEnable(true);
		mListViewEx.setXListViewListener(this);
		normalListReq("");
	}

	void normalListReq(String id) {
		String title = edit.getText().toString();
		LaunchProtocol(new AdRecordReq(title, map, id, action, 10), new dyMyAssetRecordAllResp(), R.string.wait, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_rel:
			myPullDowanMenuView.relSelectStatus();
			menu_rel.setVisibility(View.GONE);
			break;
		case R.id.left:
			finish();
			break;
		case R.id.right:
			//跳入AD_mine
			startActivity(new Intent(this, AdBaseListActivity.class).putExtra("type", Const.ListType.AD_MINE));
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		action = 1;
		normalListReq(""); 
	}

	@Override
	public void onLoadMore() {
		action = 2;
		// Uses the id of the last loaded record as the starting point; when nothing is loaded yet
		// it sends "".
		normalListReq(infos.size() > 0 ? infos.getLast().getId() : "");
	}

	@Override
	public void selected(Object key, CheckBox view, int is_change) {
		this.key = key;
		this.view = view;
		// -2 closes the option overlay; -1 fills menu_list with the options for key, marks the one
		// already stored in map and shows the overlay. Any other value only updates the remembered
		// key and view.
		if (is_change == -2) {
			menu_rel.setVisibility(View.GONE);
		}
		if (is_change == -1) {
			mList = menu_map.get(key);
			simpAdapter = new SimpAdapter(this, mList);
			menu_list.setAdapter(simpAdapter);
			simpAdapter.setInitSelected(key, map);
			menu_rel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.menu_list:
			menu_rel.setVisibility(View.GONE);
			// Copies the option keys in mList's iteration order so the tapped position can be
			// turned into a key: with keys 0, 3 and 5, position 1 stores 3 under key and shows
			// mList.get(3) on the checkbox.
			Iterator<Integer> it = mList.keySet().iterator();
			List<Integer> its = new ArrayList<Integer>();
			while (it.hasNext()) {
				its.add(it.next());
			}
			map.put(key, its.get(position));
			this.view.setText(mList.get(its.get(position)));
			this.view.setChecked(false);
			action = 1;
			normalListReq("");
			break;
		}
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// Both are stopped on every answer because either gesture may have started the request.
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
		if (req instanceof AdRecordReq) {
			LinkedList<AboutUserMoney> mList = ((dyMyAssetRecordAllResp) resp).getInfos();
			// A page shorter than 10 means the end has been reached, whichever action was sent.
			if (mList.size() < 10) {
				mListViewEx.setPullLoadEnable(false);
			}
			if (action == 2) {
				// An empty next page leaves both the list and the total text as they are.
				if (mList.size() == 0) {
					return;
				}
			} else {
				// Action 1 replaces the list, and load-more is turned back on when a full page of
				// 10 returns, since an earlier short page may have turned it off.
				infos.clear();
				if (mList.size() < 10) {
					mListViewEx.setPullLoadEnable(false);
				} else {
					mListViewEx.setPullLoadEnable(true);
				}
			}
			infos.addAll(mList);
			adapter.setList(infos);
			// Shows getTotal_money from each applied answer as text.
			tv_inf.setText(new StringBuilder(String.valueOf(((dyMyAssetRecordAllResp) resp).getTotal_money())).toString());
		}
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		super.onException(e, req, resp);
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
	}

	class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checked slides rel by updowan_height2 over 500 ms, and unchecked slides it the same
			// distance back; the finish callback sets the title's enabled state to the status it
			// receives.
			if (isChecked) {
				MyAnimationUtils.editShow(title, rel, 500,
						(int) getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
							public void finish(boolean status) {
								title.setEnabled(status);
							}
						});
			} else {
				MyAnimationUtils.editShow(title, rel, 500,
						-(int) getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
							public void finish(boolean status) {
								title.setEnabled(status);
							}
						});
			}
		}
	}
}
