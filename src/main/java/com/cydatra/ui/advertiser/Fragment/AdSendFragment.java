/*
 * Shows the advertiser's sent ads as a pageable list or grid, with a keyword box and pull-down
 * filter menus, and lets each row be deleted, viewed, edited or opened for its orders. Every load
 * goes through normalListReq, which sends the search text, the filter map and a paging cursor.
 * onSuccess then replaces or extends the shared norList, depending on the action field set just
 * before the request. Both adapters are handed the same norList after each update, so the list and
 * grid views show the same rows. Filter choices live in map, keyed by menu key, and a new choice
 * in the menu triggers a fresh first-page load.
 */
package com.cydatra.ui.advertiser.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.cydatra.ui.advertiser.adapter.AdSendAdapter;
import com.cydatra.ui.advertiser.adapter.AdSendGridViewAdapter;
import com.cydatra.ui.advertiser.edit.AdMasterOrder;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.ui.listener.Animationfinishlistener;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.ui.listener.ScrillviewScrollListener;
import com.cydatra.ui.spread.adapter.SimpAdapter;
import com.cydatra.ui.spread.benefit.SpEditRpActivity;
import com.cydatra.utils.GetMenuData;
import com.cydatra.utils.HandlePushSelect;
import com.cydatra.utils.ListButtonAnimation;
import com.cydatra.view.ListViewEx;
import com.cydatra.view.MyAnimationUtils;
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

public class AdSendFragment extends BaseFragment implements MyPullDowanMenuView.SelectedListener,
		OnListListener, AdapterView.OnItemClickListener, ListViewEx.ListScrollListener, ListViewEx.IListViewListener, OnGridListener, View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private final String TAG = "AdSendFragment";
	View parent_view;
	CheckBox title;
	ImageButton left, right,item_btn;
	/**
	 * View passed in by handler message 0. The next scroll or row button press animates it away
	 * with transactionHint and clears it.
	 */
	View v;
	boolean is_move;
	/**
	 * Set through hideView. onScroll scrolls item_view back to 0 and resets item_btn's icon.
	 */
	View item_view;
	RelativeLayout rel;
	LinearLayout bg_back;
	RelativeLayout menu_rel;
	ListView menu_list;
	/**
	 * Menu key to (option value to label), loaded from GetMenuData for this list type.
	 */
	Map<Object, Map<Integer, String>> menu_map;
	/**
	 * Options of the menu that was opened last. selected(-1) sets it, and onItemClick reads it to
	 * turn a row position into an option value.
	 */
	Map<Integer, String> mList;
	MyPullDowanMenuView myPullDowanMenuView;
	/**
	 * Key and checkbox of the menu last reported through selected. A menu_list click stores its
	 * choice under this key and shows the label on this checkbox.
	 */
	Object key;
	CheckBox view;
	PullToRefreshView main_pull_refresh_view;
	ListViewEx mListViewEx;
	AdSendAdapter listViewAdapter;
	AdSendGridViewAdapter gridViewAdapter;
	MyGridView gridView1;
	SimpAdapter simpAdapter;
	String search_text;
	EditText edit;
	int count,position;
	ArrayList<String> list;
	/**
	 * Current option value per menu key, sent with every query. initView sets MOREN to 1 and every
	 * other key to 0.
	 */
	Map<Object, Integer> map = new HashMap<Object, Integer>();
	List<String> menusText = new ArrayList<String>();
	boolean addHeight = true;
	/**
	 * List type shared by the menu data, both adapters, the menu view and the query.
	 */
	Enum type = Const.ListType.AD_SEND;
	MyScrollView scroll;
	int click_position = -1;
	/**
	 * 1 means reload the first page and 2 means append the next page. It must be set before
	 * normalListReq, because onSuccess reads it only when the response arrives.
	 */
	int action = 1;
	/**
	 * The one row checkbox being tracked. initCheckBox unchecks the previous one when a different
	 * checkbox reports in.
	 */
	CheckBox checkBox;
	/**
	 * Rows shown by both the list and the grid adapter. It is cleared and refilled in place rather
	 * than replaced.
	 */
	LinkedList<Document> norList = new LinkedList<Document>();
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Message 0 carries a view in obj. That view is stored in v for later hiding.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				v = (View) msg.obj;
				break;
			default:
				break;
			}
		}
	};
	
	public static AdSendFragment newInstance() {
		AdSendFragment fragment = new AdSendFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parent_view = inflater.inflate(R.layout.ad_send, container, false);

		return parent_view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	/**
	 * Order matters here: map is filled before the menu view is initialised, and edit is bound
	 * before the final normalListReq, which reads both.
	 */
	public void initView() {
		left = (ImageButton) parent_view.findViewById(R.id.left);
		left.setVisibility(View.INVISIBLE);
		right = (ImageButton) parent_view.findViewById(R.id.right);
		right.setImageResource(R.drawable.zhxz_tj);
		title = (CheckBox) parent_view.findViewById(R.id.title);
		title.setOnCheckedChangeListener(new TitleCheckBoxListener());
		title.setText(R.string.ad_send_title);
		menu_map = GetMenuData.getMenuTag(type);
		Iterator<Object> it = menu_map.keySet().iterator();
		while (it.hasNext()) {
			Object ob = it.next();
			// Compared by identity, so only the MOREN key itself starts at 1.
			if (ob == Const.MenuType.MOREN) {
				map.put(ob, 1);
			} else {
				map.put(ob, 0);
			}
		}
		edit = (EditText) parent_view.findViewById(R.id.edit);
		edit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter reloads the first page with the current text. Returning false leaves the
				// key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					hideInputMethod();
					action = 1;
					normalListReq("");
				}
				return false;
			}
		});
		rel = (RelativeLayout) parent_view.findViewById(R.id.rel);
		bg_back = (LinearLayout) parent_view.findViewById(R.id.bg_back);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		menu_rel = (RelativeLayout) parent_view.findViewById(R.id.menu_rel);
		menu_rel.setOnClickListener(this);
		menu_list = (ListView) parent_view.findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);
		bg_back = (LinearLayout) parent_view.findViewById(R.id.bg_back);

		gridViewAdapter = new AdSendGridViewAdapter(getActivity(), handler,
				type,norList);
		gridViewAdapter.setmOnGridListener(this);
		gridView1 = (MyGridView) parent_view.findViewById(R.id.gridView1);
		gridView1.setAdapter(gridViewAdapter);
		gridView1.setOnItemClickListener(this);
		
		main_pull_refresh_view = (PullToRefreshView) parent_view.findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		
		
		scroll =(MyScrollView) parent_view.findViewById(R.id.scroll);
		scroll.setScrollViewListener(new ScrillviewScrollListener() {
			@Override
			public void scroll() {
				// Any scroll closes the pending hint view and unchecks the tracked row checkbox,
				// the same cleanup the row button handlers do.
				if(v != null){
					ListButtonAnimation.transactionHint(getActivity(),v);
					v =null;
				}
				if(checkBox !=null && checkBox.isChecked()){
					checkBox.setChecked(false);
				}
			}
		});

		myPullDowanMenuView = (MyPullDowanMenuView) parent_view.findViewById(R.id.myPullDowanMenuView);
		myPullDowanMenuView.setType(type);
		myPullDowanMenuView.initDate(menu_map, true);
		myPullDowanMenuView.setSelectedListener(this);

		mListViewEx = (ListViewEx) parent_view.findViewById(R.id.listViewEx);
		list = new ArrayList<String>();
		listViewAdapter = new AdSendAdapter(getActivity(), norList, type);
		mListViewEx.setAdapter(listViewAdapter);
		listViewAdapter.setmOnListListener(this);
		mListViewEx.setmListScrollListener(this);
		// Starts enabled. onSuccess turns it off after a short page.
		mListViewEx.setPullLoadEnable(true);
		mListViewEx.setPullRefreshEnable(true);
		mListViewEx.setXListViewListener(this);
		normalListReq("");
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_rel:
			myPullDowanMenuView.relSelectStatus();
			menu_rel.setVisibility(View.GONE);
			break;
		case R.id.right:
			// Request code 10 matches the check in onActivityResult.
			startActivityForResult(new Intent(getActivity(),
					SpEditRpActivity.class).putExtra("type", Const.ListType.SEND),10);
			break;
		default:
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
		// The cursor is the id of the last loaded document, or "" when nothing is loaded. With 10
		// rows loaded, the 10th row's id is sent with action 2.
		normalListReq(norList.size()>0 ? norList.getLast().getId():"");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		action = 1;
		normalListReq("");
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		action = 2;
		// Same paging rule as onLoadMore, for the grid's pull-to-refresh footer.
		normalListReq(norList.size()>0 ? norList.getLast().getId():"");
	}

	

	@Override
	public void onScroll() {
		if(item_view !=null){
			item_view.scrollTo(0, 0);
		}
		
		if(item_btn !=null){
			item_btn.setImageResource(R.drawable.dylb_xz);
		}
		
	}

	@Override
	public void onListBtnListener(HorizontalScrollView view, Button btn,ImageButton btn_status,
			int position) {
		this.click_position = position;
		if(v != null){
			ListButtonAnimation.transactionHint(getActivity(),v);
			v =null;
		}
		if(checkBox !=null && checkBox.isChecked()){
			checkBox.setChecked(false);
		}
		btn_status.setImageResource(R.drawable.dylb_xz);
		whatDoneItemBtn(btn.getId(),position);
	}

	@Override
	public void onListBtnListener(View view, Button btn,int position) {
		this.click_position = position;
		if(v != null){
			ListButtonAnimation.transactionHint(getActivity(),v);
			v =null;
		}
		if(checkBox !=null && checkBox.isChecked()){
			checkBox.setChecked(false);
		}
		whatDoneItemBtn(btn.getId(),position);
	}

	@Override
	public void onListItemClick(int position) {

	}

	/**
	 * index is the pressed button's id and position indexes norList. Delete passes the position
	 * into the request so onSuccess can remove that row.
	 */
	void whatDoneItemBtn(int index,int position){
		// 删除
		if (index == R.id.button1) {
			LaunchProtocol(new DeleteAdOfficialReq(norList.get(position).getOfficial_id(),position),
					new NormalResp(), R.string.wait, this);
		}
		// 详情
		if (index == R.id.button2) {
			startActivity(new Intent(getActivity(), DetailWebActivity.class)
					.putExtra("static_url", norList.get(position).getStatic_url()));
		}
		// 编辑
		if (index == R.id.button3) {
			startActivityForResult(new Intent(getActivity(),
					SpEditRpActivity.class).putExtra("official_id", norList.get(position).getOfficial_id()).putExtra(
						"type", Const.ListType.SEND).putExtra("is_edit", true),10);
		}
		// 订单
		if (index == R.id.button4) {
			startActivity(new Intent(getActivity(), AdMasterOrder.class).putExtra("object", norList.get(position)).putExtra("type",type));
		}
	}
	

	@Override
	public void hideView(View view,ImageButton btn) {
		this.item_view = view;
		this.item_btn = btn;
	}

	@Override
	public void selected(Object key, CheckBox view, int is_change) {
		this.key = key;
		this.view = view;
		if (is_change == -2) {
			menu_rel.setVisibility(View.GONE);
		}
		if (is_change == -1) {
			mList = menu_map.get(key);
			simpAdapter = new SimpAdapter(getActivity(), mList);
			menu_list.setAdapter(simpAdapter);
			// Passes map so the adapter can mark the option currently chosen for this key.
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

	void normalListReq(String id) {
		String title_edit = edit.getText().toString();
		LaunchProtocol(new QueryAdOfficiaReq(type, title_edit, map,0, id,action) , new QueryAdOfficiaResp(), R.string.wait,this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// A filter option was picked: store it, show its label, close the menu and reload from the
		// first page.
		if (parent.getId() == R.id.menu_list) {
			menu_rel.setVisibility(View.GONE);
			// Copies mList's keys into a list so the clicked row position can index them. Position
			// 2 selects the third key, which relies on the menu rows following mList's key
			// iteration order.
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
		}
		if(parent.getId() == R.id.gridView1){
			
		}
	}

	/**
	 * Checked slides rel by updowan_height2 over 500 ms, and unchecked slides it back by the
	 * negative amount. The title's enabled state is set from the status each animation reports
	 * when it finishes.
	 */
	class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				MyAnimationUtils.editShow(title, rel, 500,
						(int) getResources().getDimension(R.dimen.updowan_height2),
						new Animationfinishlistener() {

							@Override
							public void finish(boolean status) {
								title.setEnabled(status);
							}
						});

			} else {
				MyAnimationUtils.editShow(title, rel, 500,
						-(int) getResources().getDimension(R.dimen.updowan_height2),
						new Animationfinishlistener() {

							@Override
							public void finish(boolean status) {
								title.setEnabled(status);
							}
						});
			}
		}

	}

	@Override
	public void initCheckBox(CheckBox check, boolean is_click) {
		// hashCode is used to tell whether a different checkbox has reported. The same one
		// reporting again is left as it is.
		if (checkBox != null && check.hashCode() !=  checkBox.hashCode()) {
			checkBox.setChecked(false);
		}
		this.checkBox = check;
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// Both views' loading indicators are stopped first, whatever kind of request succeeded.
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
		
		main_pull_refresh_view.onFooterRefreshComplete();
		main_pull_refresh_view.onHeaderRefreshComplete();
		
		if (req instanceof QueryAdOfficiaReq) {
			LinkedList<Document>lt = ((QueryAdOfficiaResp)resp).getmList();
			// A page shorter than Config.every_count is taken as the last page, so pull-to-load is
			// turned off. A full page turns it back on.
			if(lt.size() < Config.every_count){
				mListViewEx.setPullLoadEnable(false);
			}else{
				mListViewEx.setPullLoadEnable(true);
			}
			
			// An empty append page returns early and leaves the rows untouched. A refresh clears
			// first, so an empty refresh empties the list.
			if(action == 2){
				if(lt.size() == 0){
					return;
				}
			}else{
				norList.clear();
			}
			norList.addAll(lt);
			listViewAdapter.setmList(norList);
			gridViewAdapter.setmList(norList);
		}
		if(req instanceof DeleteAdOfficialReq){
			// Removes the row at the position recorded when the delete was sent.
			norList.remove(((DeleteAdOfficialReq)req).position);
			listViewAdapter.setmList(norList);
			gridViewAdapter.setmList(norList);
		}
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		super.onException(e, req, resp);
		main_pull_refresh_view.onFooterRefreshComplete();
		main_pull_refresh_view.onHeaderRefreshComplete();
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when the editor returns result 10 with data. Other results, or a missing
		// Intent, leave the list as it is.
		if(requestCode == 10 && resultCode == 10){
			if(data == null){
				return;
			}
			action = 1;
			normalListReq("");
		}
	}
	
}
