/*
 * Shows one paged ranking list of type "dy", whose sort order is picked with a radio group. The
 * index field keeps the current sort type, from 1 to 4. The action field keeps the request mode: 1
 * rebuilds the list and 2 adds the next page. Requests start when the view is created, on each
 * radio change, on pull-down refresh and on pull-up load. onSuccess merges each reply into mList
 * and passes it to the adapter. Tapping a row opens DyDetailActivity for that row's id.
 */
package com.cydatra.ui.spread.banklist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.cydatra.R;
import com.cydatra.bean.RankBean;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.NormalRankingReq;
import com.cydatra.http.protocol.response.NormalRankingResp;
import com.cydatra.ui.advertiser.searchrp.DyDetailActivity;
import com.cydatra.ui.spread.Fragment.BaseFragment;
import com.cydatra.ui.spread.adapter.SpBanklistAdapter;
import com.cydatra.view.ListViewEx;

import java.util.LinkedList;

public class SpBankFragment extends BaseFragment implements ListViewEx.IListViewListener {
	public static String TAG = "SpIncomeFragment";
	RadioGroup radioGroup;
	ListViewEx listview;
	View view;
	int action = 1;// 默认
	String type = "dy";
	LinkedList<RankBean> mList = new LinkedList<RankBean>();
	SpBanklistAdapter adapter;
	/**
	 * The current sort type, sent with each request and given to the adapter. It starts at 1 to
	 * match the radio_income option checked below.
	 */
	int index = 1;

	public static SpBankFragment newInstance() {
		SpBankFragment mSpBankFragment = new SpBankFragment();
		return mSpBankFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sp_bank, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	void initView() {
		radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		radioGroup.check(R.id.radio_income);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Picking a new sort restarts from the first page, so append mode is
						// cleared.
						action = 1;
						if (checkedId == R.id.radio_income) {
							index = 1;
							getData(1, "");
						}
						if (checkedId == R.id.radio_rp) {
							index = 2;
							getData(2, "");
						}
						if (checkedId == R.id.radio_read) {
							index = 3;
							getData(3, "");
						}
						if (checkedId == R.id.radio_send) {
							index = 4;
							getData(4, "");
						}
					}
				});
		// The adapter shares this mList, which later replies refill before it is handed over
		// again.
		adapter = new SpBanklistAdapter(getActivity(), mList, index);
		listview = (ListViewEx) view.findViewById(R.id.listViewEx);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RankBean rb = (RankBean) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						DyDetailActivity.class);
				intent.putExtra("user_id", rb.getId());
				// This list sends true here, while AdBankFragment sends false.
				intent.putExtra("isSpUser", true);
				startActivity(intent);
			}
		});
		getData(1, "");

	}

	void getData(int sort_type, String border_id) {
		// Requests 12 rows, the same count onSuccess compares against to decide whether more pages
		// may follow. An empty border_id means a first-page request.
		LaunchProtocol(
				new NormalRankingReq(12, type, sort_type, action, border_id),
				new NormalRankingResp(), R.string.wait, this);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onRefresh() {
		action = 1;// 下拉刷新
		getData(index, "");
	}

	@Override
	public void onLoadMore() {
		action = 2;// 上拉刷新
		// The id of the last row shown marks the start of the next page. If no rows are loaded
		// yet, the border is empty, as for a first page.
		getData(index, mList.size() > 0 ? mList.getLast().getId() : "");
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		listview.stopLoadMore();
		listview.stopRefresh();
		if (req instanceof NormalRankingReq) {
			LinkedList<RankBean> lt = ((NormalRankingResp) resp).getmList();
			// A reply with fewer than 12 rows marks the end of the list, so pull-up loading stops
			// for both modes.
			if (lt.size() < 12) {
				listview.setPullLoadEnable(false);
			}
			if (action == 2) {
				// An appended page with no rows leaves the list and adapter as they were.
				if (lt.size() == 0) {
					return;
				}
			} else {
				// Refreshes and sort changes discard the old rows, and paging is turned back on
				// only for a full page of 12.
				mList.clear();
				if (lt.size() < 12) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			}

			// For example, after a refresh that returns 12 rows followed by a load-more that
			// returns 3, the list holds 15 rows and paging is off.
			mList.addAll(lt);
			adapter.setIndex(index);
			adapter.setmList(mList);
		}
	}
}
