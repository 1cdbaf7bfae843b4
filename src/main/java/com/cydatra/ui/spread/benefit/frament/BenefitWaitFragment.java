/*
 * Shows a paged list of documents for the BENEFIT_WAT list type, in either a list view or a grid,
 * with drop-down filter menus that narrow the server query. Every reload path (first display, pull
 * refresh, filter choice, title search, edit result) sets action to 1 and requests from an empty
 * start id. Load-more sets action to 2 and passes the id of the last loaded document. onSuccess
 * then replaces or extends norList, the list that both adapters display. Row buttons go through
 * whatDoneItemBtn to delete, view, or open one of two editors, and a delete response removes the
 * row whose position the request carried.
 */
package com.cydatra.ui.spread.benefit.frament;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cydatra.R;
import com.cydatra.bean.Document;
import com.cydatra.config.Config;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.DeleteAdOfficialReq;
import com.cydatra.http.protocol.request.QueryAdOfficiaReq;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.QueryAdOfficiaResp;
import com.cydatra.ui.adapter.BenefitGridViewWaitAdapter;
import com.cydatra.ui.adapter.BenefitWaitAdapter;
import com.cydatra.ui.advertiser.edit.EditActivity;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.ui.listener.ScrillviewScrollListener;
import com.cydatra.ui.spread.Fragment.BaseFragment;
import com.cydatra.ui.spread.adapter.SimpAdapter;
import com.cydatra.ui.spread.benefit.SpEditRpActivity;
import com.cydatra.utils.GetMenuData;
import com.cydatra.utils.HandlePushSelect;
import com.cydatra.utils.ListButtonAnimation;
import com.cydatra.view.ListViewEx;
import com.cydatra.view.MyGridView;
import com.cydatra.view.MyPullDowanMenuView;
import com.cydatra.view.MyScrollView;
import com.cydatra.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BenefitWaitFragment extends BaseFragment implements
		MyPullDowanMenuView.SelectedListener, OnListListener,
		AdapterView.OnItemClickListener, ListViewEx.ListScrollListener,
		ListViewEx.IListViewListener, OnGridListener, View.OnClickListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	ListView menu_list;
	/**
	 * Filter options per menu key, loaded for BENEFIT_WAT; each inner map goes from option code to
	 * the label shown in the drop-down.
	 */
	Map<Object, Map<Integer, String>> menu_map;
	RelativeLayout rel;
	ListViewEx mListViewEx;
	LinearLayout bg_back;
	MyScrollView scroll;
	SimpAdapter simpAdapter;
	MyPullDowanMenuView myPullDowanMenuView;
	RelativeLayout menu_rel;
	Object key;
	CheckBox checkBox;
	BenefitWaitAdapter listViewAdapter;
	BenefitGridViewWaitAdapter gridViewAdapter;
	MyGridView gridView1;
	PullToRefreshView main_pull_refresh_view;
	RadioGroup radioGroup;
	/**
	 * Chosen option code per menu key. It is sent with every query, so a filter choice stays in
	 * effect through later refreshes and load-more pages.
	 */
	Map<Object, Integer> map = new HashMap<Object, Integer>();
	CheckBox view;
	Map<Integer, String> mList;
	List<String> menusText = new ArrayList<String>();
	String search_text;
	public static final String TAG = "BenefitWaitFragment";
	String title_edit;
	View parent_view;

	public static BenefitWaitFragment newInstance() {
		BenefitWaitFragment fragment = new BenefitWaitFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parent_view = inflater.inflate(R.layout.fragment_benefit_wait,
				container, false);
		return parent_view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	/**
	 * The search text is stored and reused by every later request, including paging, and the list
	 * reloads from the first page.
	 */
	public void setTitleSearch(String title_edit) {
		this.title_edit = title_edit;
		action = 1;
		normalListReq("");
	}

	void initView() {
		menu_rel = (RelativeLayout) parent_view.findViewById(R.id.menu_rel);
		menu_rel.setOnClickListener(this);
		menu_list = (ListView) parent_view.findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);
		bg_back = (LinearLayout) parent_view.findViewById(R.id.bg_back);
		// Must be loaded before initDate below and before selected reads it when a menu opens.
		menu_map = GetMenuData.getMenuTag(Const.ListType.BENEFIT_WAT);
		// The grid adapter gets the handler so it can report the hint view it shows (message what
		// 0).
		gridViewAdapter = new BenefitGridViewWaitAdapter(getActivity(),
				handler, norList);
		gridViewAdapter.setmOnGridListener(this);
		gridView1 = (MyGridView) parent_view.findViewById(R.id.gridView1);
		gridView1.setAdapter(gridViewAdapter);
		gridView1.setOnItemClickListener(this);
		main_pull_refresh_view = (PullToRefreshView) parent_view
				.findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		scroll = (MyScrollView) parent_view.findViewById(R.id.scroll);
		// Scrolling closes any open hint and unchecks the open row checkbox, so no row stays
		// expanded while the content moves.
		scroll.setScrollViewListener(new ScrillviewScrollListener() {
			@Override
			public void scroll() {
				if (hintView != null) {
					ListButtonAnimation.transactionHint(getActivity(),
							hintView);
					hintView = null;
				}
				if (checkBox != null && checkBox.isChecked()) {
					checkBox.setChecked(false);
					checkBox = null;
				}
			}
		});
		myPullDowanMenuView = (MyPullDowanMenuView) parent_view
				.findViewById(R.id.myPullDowanMenuView);
		myPullDowanMenuView.initDate(menu_map, true);
		myPullDowanMenuView.setSelectedListener(this);
		mListViewEx = (ListViewEx) parent_view.findViewById(R.id.listViewEx);
		listViewAdapter = new BenefitWaitAdapter(getActivity(), norList);
		mListViewEx.setAdapter(listViewAdapter);
		listViewAdapter.setmOnListListener(this);
		mListViewEx.setmListScrollListener(this);
		mListViewEx.setPullLoadEnable(true);
		mListViewEx.setPullRefreshEnable(true);
		mListViewEx.setXListViewListener(this);
		// First load: action is still 1 and the start id is empty, so this fetches the first page.
		normalListReq("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the overlay behind the drop-down resets the menu's selection state and hides the
		// overlay.
		case R.id.menu_rel:
			myPullDowanMenuView.relSelectStatus();
			menu_rel.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onRefresh() {
		action = 1;
		normalListReq("");
	}

	@Override
	public void onLoadMore() {
		action = 2;
		// An empty list sends an empty start id, but action 2 still makes onSuccess append rather
		// than replace.
		normalListReq(norList.size() > 0 ? norList.getLast().getId() : "");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		action = 1;
		normalListReq("");
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		action = 2;
		normalListReq(norList.size() > 0 ? norList.getLast().getId() : "");
	}

	View item_view;
	ImageButton item_btn;

	@Override
	public void onScroll() {
		if (item_view != null) {
			item_view.scrollTo(0, 0);
		}

		if (item_btn != null) {
			item_btn.setImageResource(R.drawable.dylb_xz);
		}
	}

	@Override
	public void onListBtnListener(HorizontalScrollView scroll, Button hint_btn,
			ImageButton parent, int position) {
		parent.setImageResource(R.drawable.dylb_xz);
		// Records the tapped row before the action runs.
		click_position = position;
		parent.setImageResource(R.drawable.dylb_xz);
		whatDoneItemBtn(hint_btn.getId(), position);
	}

	@Override
	public void hideView(View scroll, ImageButton parent) {
		item_view = scroll;
		item_btn = parent;
	}

	@Override
	public void selected(Object key, CheckBox view, int is_change) {
		this.key = key;
		this.view = view;
		if (is_change == -2)
			menu_rel.setVisibility(View.GONE);
		if (is_change == -1) {
			mList = menu_map.get(key);
			simpAdapter = new SimpAdapter(getActivity(), mList);
			menu_list.setAdapter(simpAdapter);
			simpAdapter.setInitSelected(key, map);
			menu_rel.setVisibility(View.VISIBLE);
		}
		if (is_change == 0) {
			mListViewEx.setVisibility(View.VISIBLE);
			main_pull_refresh_view.setVisibility(View.GONE);
		}
		if (is_change == 1) {
			mListViewEx.setVisibility(View.GONE);
			main_pull_refresh_view.setVisibility(View.VISIBLE);
			HandlePushSelect.upslide(getActivity(), menu_rel);
		}
	}

	@Override
	public void onListBtnListener(final View child_one, final Button btn,
			final int position) {
		click_position = position;
		// Before the row action runs, any open hint and any checked checkbox are closed, as during
		// a scroll.
		if (hintView != null) {
			ListButtonAnimation.transactionHint(getActivity(), hintView);
			hintView = null;
		}
		if (checkBox != null && checkBox.isChecked()) {
			checkBox.setChecked(false);
			checkBox = null;
		}
		whatDoneItemBtn(btn.getId(), position);
	}

	boolean is_move, addHeight = true;
	/**
	 * action 1 means replace norList on the next response and 2 means append; click_position is
	 * the last row whose button was tapped.
	 */
	int click_position = -1, count, position, action = 1;
	View hintView;
	/**
	 * Backing list for both adapters, kept in server order so getLast gives the load-more start
	 * id.
	 */
	LinkedList<Document> norList = new LinkedList<Document>();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.menu_list) {
			menu_rel.setVisibility(View.GONE);
			// The tapped position is matched to an option code through the key set's iteration
			// order; for example, position 2 selects the third key.
			Iterator<Integer> it = mList.keySet().iterator();
			List<Integer> its = new ArrayList<Integer>();
			while (it.hasNext()) {
				its.add(it.next());
			}
			map.put(key, its.get(position));
			// Shows the chosen label on the menu checkbox and unchecks it, which closes that menu.
			this.view.setText(mList.get(its.get(position)));
			this.view.setChecked(false);
			action = 1;
			normalListReq("");
		}
		if (parent.getId() == R.id.gridView1) {
			if (hintView != null) {
				ListButtonAnimation.transactionHint(getActivity(), hintView);
				hintView = null;
			}
			if (checkBox != null && checkBox.isChecked())
				checkBox.setChecked(false);
		}
	}

	@Override
	public void onListItemClick(int position) {

	}

	@Override
	public void initCheckBox(CheckBox checkBox, boolean flag) {
		// Opening a different checkbox unchecks the previous one, so only the latest one stays
		// checked. Instances are compared by hashCode.
		if (this.checkBox != null && checkBox.hashCode() != this.checkBox.hashCode())
			this.checkBox.setChecked(false);
		this.checkBox = checkBox;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				hintView = (View) msg.obj;
				break;
			}
		}
	};

	void normalListReq(String start_id) {
		// A null title is sent as an empty string. The filter map and the current action go into
		// every request, and this fragment receives the callback.
		LaunchProtocol(new QueryAdOfficiaReq(Const.ListType.BENEFIT_WAT,
				title_edit == null ? "" : title_edit, map, 1, start_id, action),
				new QueryAdOfficiaResp(), R.string.wait, this);
	}

	/**
	 * position indexes norList. The delete request keeps the position so onSuccess can remove the
	 * same row. The edit screen opened by button3 uses request code 10, which onActivityResult
	 * checks.
	 */
	private void whatDoneItemBtn(int id, int position) {
		if (id == R.id.button1)
			LaunchProtocol(new DeleteAdOfficialReq(norList.get(position)
					.getOfficial_id(), position), new NormalResp(),
					R.string.wait, this);
		if (id == R.id.button2)
			startActivity(new Intent(getActivity(), DetailWebActivity.class)
					.putExtra("static_url", norList.get(position)
							.getStatic_url()));
		if (id == R.id.button3)
			startActivityForResult(
					new Intent(getActivity(), SpEditRpActivity.class).putExtra(
							"official_id", norList.get(position)
									.getOfficial_id()).putExtra("type",
							Const.ListType.BENEFIT_WAT).putExtra("is_edit",
							true), 10);
		if (id == R.id.button4)
			startActivity(new Intent(getActivity(), EditActivity.class)
					.putExtra("object", norList.get(position)).putExtra("type",
							Const.ListType.BENEFIT_WAT));
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// Both pull widgets stop their indicators for every response, whichever view is visible
		// and whichever request finished.
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
		main_pull_refresh_view.onFooterRefreshComplete();
		main_pull_refresh_view.onHeaderRefreshComplete();
		if (req instanceof QueryAdOfficiaReq) {
			LinkedList<Document> lt = ((QueryAdOfficiaResp) resp).getmList();
			// A page shorter than Config.every_count is taken as the last one, so load-more stays
			// off until a later response returns a full page.
			mListViewEx.setPullLoadEnable(lt.size() >= Config.every_count);
			// An empty append page returns before the adapters are touched. A refresh clears the
			// list first, so an empty refresh result empties the display.
			if (action == 2) {
				if (lt.size() == 0)
					return;
			} else
				norList.clear();
			norList.addAll(lt);
			// Both adapters get the same list, so switching between list and grid shows the same
			// rows.
			listViewAdapter.setmList(norList);
			gridViewAdapter.setmList(norList);
		}
		if (req instanceof DeleteAdOfficialReq) {
			// Removes by the index stored in the request when the delete was launched.
			norList.remove(((DeleteAdOfficialReq) req).position);
			listViewAdapter.setmList(norList);
			gridViewAdapter.setmList(norList);
		}
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		super.onException(e, req, resp);
		// A failed request still stops the loading indicators, so the pull views can be dragged
		// again.
		main_pull_refresh_view.onFooterRefreshComplete();
		main_pull_refresh_view.onHeaderRefreshComplete();
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 10 with non-null data, returned for request code 10, triggers a
		// reload from the first page.
		if (requestCode == 10 && resultCode == 10 && data != null) {
			action = 1;
			normalListReq("");
		}
	}

}
