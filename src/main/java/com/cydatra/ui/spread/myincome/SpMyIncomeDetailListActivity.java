/*
 * Pages through the user's income records, filtered by search text and dropdown menus, with pull
 * to refresh and load more. Every query goes through `normalListReq`, which reads the search box
 * and the shared filter map and requests 10 records. The `action` field must be set before each
 * call: 1 asks for a fresh first page and 2 appends after the given record id. `onSuccess` reads
 * that same field to decide whether to clear or append. Choosing a dropdown option stores its
 * integer key in the filter map and reloads from the first page, and checking the title animates
 * the search bar open or closed.
 */
package com.cydatra.ui.spread.myincome;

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
import com.cydatra.http.protocol.request.GetAdKindReq;
import com.cydatra.http.protocol.request.QueryAdvertisementReq;
import com.cydatra.http.protocol.response.GetAdKindResp;
import com.cydatra.http.protocol.response.dyMyAssetRecordAllResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.SimpleMoneyAdapter;
import com.cydatra.ui.listener.Animationfinishlistener;
import com.cydatra.ui.spread.adapter.SimpAdapter;
import com.cydatra.ui.spread.baselist.SpBaseListActivity;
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

// 收益明细
public class SpMyIncomeDetailListActivity extends BaseActivity implements MyPullDowanMenuView.SelectedListener,
		AdapterView.OnItemClickListener, ListViewEx.IListViewListener, View.OnClickListener {

	/** 下拉菜单 **/
	MyPullDowanMenuView myPullDowanMenuView;

	/** 标题控件 **/
	CheckBox title;
	TextView right;
	ImageButton left;
	EditText edit;
	RelativeLayout rel;
	/** 动图控件 **/
	View v;

	/** 输入框缩放 **/
	boolean addHeight = true;

	/** 列表 **/
	ListViewEx mListViewEx;
	SimpleMoneyAdapter adapter;
	LinkedList<AboutUserMoney> infos = new LinkedList<AboutUserMoney>();

	/** 菜单列表 **/
	ListView menu_list;
	List<String> menusText = new ArrayList<String>();
	SimpAdapter simpAdapter;
	/**
	 * Menu key last reported by `selected`; `onItemClick` stores the chosen option under this key.
	 */
	Object key;
	/**
	 * Filter choices by menu key, sent with every query; empty until the user picks an option.
	 */
	Map<Object, Integer> map = new HashMap<Object, Integer>();

	/** 显示当前选择(收入/提成) **/
	ImageButton item_btn;
	RelativeLayout menu_rel;
	LinearLayout bg_back;
	View item_view;

	/**
	 * Option tables per menu key for the income list type; `mList` holds the table of the menu
	 * currently open.
	 */
	Map<Object, Map<Integer, String>> menu_map;
	Map<Integer, String> mList;

	/**
	 * Checkbox that opened the current menu; its label is replaced by the chosen option's text.
	 */
	CheckBox view;
	int index;
	int position;

	boolean is_move;

	/**
	 * 1 means the next response replaces the list, 2 means it is appended; the first load uses 1.
	 */
	int action = 1;

	@Override
	public void initView() {
		setContentView(R.layout.sp_income_detail);

		left = (ImageButton) findViewById(R.id.left);
		right = (TextView) findViewById(R.id.right);
		right.setText(R.string.sp_home_btn1);// 推广达人排行榜

		title = (CheckBox) findViewById(R.id.title);// 标题
		title.setText(R.string.sp_incomedetail_title);

		title.setOnCheckedChangeListener(new TitleCheckBoxListener());
		edit = (EditText) findViewById(R.id.edit);// 输入框
		left.setOnClickListener(this);
		right.setOnClickListener(this);

		edit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter hides the keyboard and searches again from the first page; returning false
				// leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					hideInputMethod();
					action = 1;
					normalListReq("");
				}
				return false;
			}
		});

		rel = (RelativeLayout) findViewById(R.id.rel);
		bg_back = (LinearLayout) findViewById(R.id.bg_back);
		tv_inf = (TextView) findViewById(R.id.tv_inf);

		left.setOnClickListener(this);
		right.setOnClickListener(this);

		menu_rel = (RelativeLayout) findViewById(R.id.menu_rel);// 下拉列表父控件

		menu_rel.setOnClickListener(this);

		menu_list = (ListView) findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);

		bg_back = (LinearLayout) findViewById(R.id.bg_back);

		// 如果缓存的数据为空则获取广告分类
		if (GetMenuData.getAllKind(null).size() == 0) {
			// The category request is sent only when the cache is empty.
			LaunchProtocol(new GetAdKindReq(), new GetAdKindResp(), R.string.wait, this);
		}

		// Read right after the request above is launched, so it reflects the cache as it is at
		// this moment.
		menu_map = GetMenuData.getMenuTag(Const.ListType.MINE_INCOME);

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

	/**
	 * `id` is the last shown record's id when paging and empty for a first page; the page size of
	 * 10 matches the checks in `onSuccess`.
	 */
	void normalListReq(String id) {
		String title_edit = edit.getText().toString();
		LaunchProtocol(new QueryAdvertisementReq(title_edit, map, id, action, "1", 10), new dyMyAssetRecordAllResp(),
				R.string.wait, this);
	}

	/**
	 * Shows the total money carried by each list response.
	 */
	TextView tv_inf;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_rel:
			// Tapping the dimmed area around the menu resets the dropdown's selection state and
			// hides the menu.
			myPullDowanMenuView.relSelectStatus();
			menu_rel.setVisibility(View.GONE);
			break;
		case R.id.left:
			finish();
			break;
		case R.id.right:
			startActivity(new Intent(this, SpBaseListActivity.class).putExtra("type", Const.ListType.SP_MINERP));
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
		// The last record's id is the paging cursor; an empty list sends an empty id, as a first
		// page would.
		normalListReq(infos.size() > 0 ? infos.getLast().getId() : "");
	}

	@Override
	public void selected(Object key, CheckBox view, int is_change) {
		this.key = key;
		this.view = view;
		// Values other than -2 and -1 only record the key and checkbox.
		if (is_change == -2) {// 收起
			menu_rel.setVisibility(View.GONE);
		}
		if (is_change == -1) {// 展开
			// A new adapter is built on each open, and `setInitSelected` passes it the filter map
			// so it can mark the option already chosen for this key.
			mList = menu_map.get(key);
			simpAdapter = new SimpAdapter(this, mList);

			menu_list.setAdapter(simpAdapter);

			simpAdapter.setInitSelected(key, map);
			menu_rel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.menu_list) {

			menu_rel.setVisibility(View.GONE);

			// Copies the option keys in the map's iteration order so the clicked row position can
			// index them; for example, the third row stores the third key.
			Iterator<Integer> it = mList.keySet().iterator();
			List<Integer> its = new ArrayList<Integer>();
			while (it.hasNext()) {
				its.add(it.next());
			}

			map.put(key, its.get(position));
			this.view.setText(mList.get(its.get(position)));

			// Unchecks the trigger checkbox, then reloads from the first page with the new filter.
			this.view.setChecked(false);
			action = 1;
			normalListReq("");
		}
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// Both spinners are stopped whichever request finished.
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
		if (req instanceof QueryAdvertisementReq) {
			LinkedList<AboutUserMoney> mList = ((dyMyAssetRecordAllResp) resp).getInfos();
			// Fewer than 10 results means no further page. For example, an append of 4 records
			// adds them and turns load-more off, while an append of 0 returns early and leaves the
			// list as it was.
			if (mList.size() < 10) {
				mListViewEx.setPullLoadEnable(false);
			}
			if (action == 2) {
				if (mList.size() == 0) {
					return;
				}
			} else {
				// A fresh page replaces the list, and load-more is re-enabled only if a full page
				// of 10 came back.
				infos.clear();
				if (mList.size() < 10) {
					mListViewEx.setPullLoadEnable(false);
				} else {
					mListViewEx.setPullLoadEnable(true);
				}
			}
			infos.addAll(mList);
			adapter.setList(infos);

			// Appending `""` turns the total into text before display.
			tv_inf.setText(((dyMyAssetRecordAllResp) resp).getTotal_money() + "");
		}
		if (req instanceof GetAdKindReq) {

		}
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		// Stopping the spinners here keeps a failed request from leaving the list stuck in its
		// loading state.
		super.onException(e, req, resp);
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
	}

	/**
	 * Checking the title grows `rel` by the `updowan_height2` dimension over 500 ms, and
	 * unchecking shrinks it by the same amount. When the animation ends, the title's enabled state
	 * is set from the status it reports.
	 */
	class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				MyAnimationUtils.editShow(title, rel, 500,
						(int) getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
							@Override
							public void finish(boolean status) {
								title.setEnabled(status);
							}
						});
			} else {
				MyAnimationUtils.editShow(title, rel, 500, -(int) getResources().getDimension(
						R.dimen.updowan_height2), new Animationfinishlistener() {
					@Override
					public void finish(boolean status) {
						title.setEnabled(status);
					}
				});
			}
		}
	}
}
