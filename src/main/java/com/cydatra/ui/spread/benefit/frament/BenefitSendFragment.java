/*
 * Loads pages of BENEFIT_ALREADY items and shows them either in a list view or in a grid inside a
 * pull-to-refresh view, both backed by the one LinkedList norList. Every load goes through
 * normalListReq, which sends the search text, the filter choices in map, a last-item id and
 * action. action 1 means reload from the start and action 2 means append the next page. onSuccess
 * clears or extends norList and hands it to both adapters, and both onSuccess and onException stop
 * the loading indicators. A pull-down menu view supplies filter categories whose entries appear in
 * menu_list; picking an entry stores it in map and reloads.
 */
package com.cydatra.ui.spread.benefit.frament;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Config;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdNormalListReq;
import com.cydatra.http.protocol.request.GetAdKindReq;
import com.cydatra.http.protocol.request.IsIncreasePriceReq;
import com.cydatra.http.protocol.response.AdNormalListResp;
import com.cydatra.ui.adapter.BenefitGridViewAdapter;
import com.cydatra.ui.adapter.BenefitSendAdapter;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.ui.listener.ScrillviewScrollListener;
import com.cydatra.ui.spread.Fragment.BaseFragment;
import com.cydatra.ui.spread.adapter.SimpAdapter;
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

public class BenefitSendFragment extends BaseFragment implements MyPullDowanMenuView.SelectedListener, OnListListener, AdapterView.OnItemClickListener, ListViewEx.ListScrollListener,
ListViewEx.IListViewListener,OnGridListener,View.OnClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	public static final String TAG = "BenefitSendFragment";
	private String title_edit;
	PullToRefreshView main_pull_refresh_view;
	MyGridView gridView1;
	LinearLayout bg_back;
	RelativeLayout rel;
	MyPullDowanMenuView myPullDowanMenuView;
	ListViewEx mListViewEx;
	MyScrollView scroll;
	BenefitGridViewAdapter gridViewAdapter;
	BenefitSendAdapter listViewAdapter;
	Object key;
	/**
	 * Holds each menu key's entries as id-to-label maps, filled in initView for BENEFIT_ALREADY.
	 */
	Map<Object,Map<Integer,String>> menu_map;
	SimpAdapter simpAdapter;
	Map<Integer,String> mList;
	ListView menu_list;
	RelativeLayout menu_rel;
	CheckBox view,checkBox;
	/**
	 * Holds the chosen entry id per menu key; it is sent with every list request and used to
	 * preselect the row when a menu opens.
	 */
	Map<Object,Integer> map=new HashMap<Object, Integer>();
	List<String> menusText=new ArrayList<String>();
	//收起头部
	View item_view;
	ImageButton item_btn;
	private RadioGroup radioGroup;
	View parent_view,v;
	/**
	 * The loop in startTread keeps running while addHeight stays true.
	 */
	boolean addHeight=true,is_move;//添加高度的开关
	int click_position=-1,position;
	/**
	 * Set before each normalListReq call and read in onSuccess: 1 replaces norList, 2 appends to
	 * it.
	 */
	int action=1;
	//展示数据
	LinkedList<AdInfoBean> norList=new LinkedList<AdInfoBean>();
	public static BenefitSendFragment newInstance(){
		BenefitSendFragment spHomeFragment=new BenefitSendFragment();
		return spHomeFragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		parent_view=inflater.inflate(R.layout.fragment_benefit_send, container, false);
		return parent_view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}
	/**
	 * The search text persists, so later refreshes and load-more requests keep filtering by it
	 * until it is replaced.
	 */
	public void setTitleSearch(String title){
		this.title_edit=title;
		action=1;
		normalListReq("");
	}


	@Override
	public void onResume() {
		super.onResume();
		action=1;
		normalListReq("");
	}

	void initView(){
		menu_rel=(RelativeLayout) parent_view.findViewById(R.id.menu_rel);
		menu_rel.setOnClickListener(this);
		menu_list=(ListView) parent_view.findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);
		bg_back=(LinearLayout) parent_view.findViewById(R.id.bg_back);
		//获取已发布的菜单数据
		menu_map=GetMenuData.getMenuTag(Const.ListType.BENEFIT_ALREADY);
		gridViewAdapter=new BenefitGridViewAdapter(getActivity(), handler, norList);
		gridViewAdapter.setmOnGridListener(this);
		gridView1=(MyGridView) parent_view.findViewById(R.id.gridView1);
		gridView1.setAdapter(gridViewAdapter);
		gridView1.setOnItemClickListener(this);
		main_pull_refresh_view = (PullToRefreshView)parent_view.findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		scroll=(MyScrollView) parent_view.findViewById(R.id.scroll);
		// Any scroll closes the item whose animation is open and unchecks the tracked checkbox.
		scroll.setScrollViewListener(new ScrillviewScrollListener() {

			@Override
			public void scroll() {
				if(v!=null){
					ListButtonAnimation.transactionHint(getActivity(), v);
					v=null;
				}
				if(checkBox!=null&&checkBox.isChecked()){
					checkBox.setChecked(false);
				}
			}
		});
		myPullDowanMenuView=(MyPullDowanMenuView) parent_view.findViewById(R.id.myPullDowanMenuView);
		myPullDowanMenuView.initDate(menu_map,true);
		myPullDowanMenuView.setSelectedListener(this);
		mListViewEx=(ListViewEx) parent_view.findViewById(R.id.listViewEx);
		listViewAdapter=new BenefitSendAdapter(getActivity(), norList,Const.ListType.BENEFIT_ALREADY);
		mListViewEx.setAdapter(listViewAdapter);
		listViewAdapter.setmOnListListener(this);
		mListViewEx.setmListScrollListener(this);
		// Load more starts enabled; onSuccess switches it off when a page comes back short.
		mListViewEx.setPullLoadEnable(true);
		mListViewEx.setPullRefreshEnable(true);
		mListViewEx.setXListViewListener(this);
		normalListReq("");
	}
	/**
	 * Starts a thread that prepares its own Looper and sends message 1 to handler every 5 ms until
	 * addHeight becomes false. Only then does Looper.loop run.
	 */
	void startTread(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					while (addHeight) {
						Thread.sleep(5);
						handler.sendEmptyMessage(1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Looper.loop();
			}
		}).start();
	}
	//塞选控制view
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				v=(View) msg.obj;
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the dimmed overlay resets the menu view's selection state and hides the overlay.
		case R.id.menu_rel:
			myPullDowanMenuView.relSelectStatus();
			menu_rel.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onRefresh() {
		action=1;
		normalListReq("");
	}
	@Override
	public void onLoadMore() {
		action=2;
		// The last item's id serves as the paging cursor, or "" when the list is empty; action 2
		// makes onSuccess append.
		normalListReq(norList.size()>0?norList.getLast().getId():"");
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		action=1;
		normalListReq("");
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		action=2;
		normalListReq(norList.size()>0?norList.getLast().getId():"");
	}
	@Override
	public void onScroll() {
		// Scrolls the remembered swiped row back to its start and resets its button image.
		if(item_view!=null)item_view.scrollTo(0,0);
		if(item_btn!=null)item_btn.setImageResource(R.drawable.dylb_xz);
	}
	@Override
	public void onListBtnListener(HorizontalScrollView view, Button btn,ImageButton btn_status, int position) {
		btn_status.setImageResource(R.drawable.dylb_xz);
		click_position=position;
		btn_status.setImageResource(R.drawable.dylb_xz);
		whatDoneItemBtn(btn.getId(), position);
	}
	@Override
	public void onListBtnListener(View view, Button btn, int position) {
		// Closes any open item animation and checked checkbox before acting; unlike the scroll
		// listener, this also forgets the checkbox.
		click_position=position;
		if(v!=null){
			ListButtonAnimation.transactionHint(getActivity(), v);
			v=null;
		}
		if(checkBox!=null&&checkBox.isChecked()){
			checkBox.setChecked(false);
			checkBox=null;
		}
		whatDoneItemBtn(btn.getId(), position);
	}
	@Override
	public void hideView(View view, ImageButton btn) {
		item_view=view;
		item_btn=btn;
	}

	@Override
	public void selected(Object key, CheckBox view,int is_change) {
		this.key=key;
		this.view=view;
		if(is_change==-2){//菜单消失时的监听回调
			menu_rel.setVisibility(View.GONE);
		}
		if(is_change==-1){//选择菜单时
			mList=menu_map.get(key);
			simpAdapter=new SimpAdapter(getActivity(), mList);
			menu_list.setAdapter(simpAdapter);
			simpAdapter.setInitSelected(key,map);
			menu_rel.setVisibility(View.VISIBLE);
		}
		if(is_change==0){
			mListViewEx.setVisibility(View.VISIBLE);
			main_pull_refresh_view.setVisibility(View.GONE);
		}
		if(is_change==1){
			mListViewEx.setVisibility(View.GONE);
			main_pull_refresh_view.setVisibility(View.VISIBLE);
			HandlePushSelect.upslide(getActivity(), menu_rel);
		}
	}

	@Override
	public void onListItemClick(int position) {
		startActivityForResult(new Intent(getActivity(), SpAgentDetails.class).putExtra("type", Const.ListType.BENEFIT_ALREADY).putExtra("object", norList.get(position)),10);
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(parent.getId()==R.id.menu_list){
			menu_rel.setVisibility(View.GONE);
			// The tapped row position is turned into an entry id by copying mList's keys in
			// iteration order. For keys iterated as 3, 7, 9, tapping row 1 stores 7 under key and
			// sets the category checkbox text to the label of 7.
			Iterator<Integer> it=mList.keySet().iterator();
			List<Integer> its=new ArrayList<Integer>();
			while (it.hasNext()) {
				its.add(it.next());
			}
			map.put(key, its.get(position));
			this.view.setText(mList.get(its.get(position)));
			this.view.setChecked(false);
			action=1;
			normalListReq("");
		}
		if(parent.getId()==R.id.gridView1){
			// A grid tap closes the open animation and checkbox, then opens SpAgentDetails with
			// the tapped item under request code 10.
			if(v!=null){
				ListButtonAnimation.transactionHint(getActivity(), v);
				v=null;
			}
			if(checkBox!=null&&checkBox.isChecked()){
				checkBox.setChecked(false);
			}
			startActivityForResult(new Intent(getActivity(), SpAgentDetails.class).putExtra("type", Const.ListType.BENEFIT_ALREADY).putExtra("object", norList.get(position)),10);
		}
	}
	@Override
	public void initCheckBox(CheckBox check,boolean is_click) {
		// A different checkbox, compared by hashCode, unchecks the previously tracked one, so at
		// most one stays checked; the new one is then tracked.
		if(checkBox !=null&& check.hashCode() != checkBox.hashCode()){
			checkBox.setChecked(false);
		}
		checkBox=check;
	}
	private void whatDoneItemBtn(int id, int position) {
		// Each of the three button ids shows a toast with the field position; buttons 2 and 3 also
		// scroll the swiped row back.
		if(id==R.id.button1){
			showToast("position:"+this.position);
		}
		if(id==R.id.button2){
			showToast("position:"+this.position);
			if(item_view!=null)item_view.scrollTo(0, 0);
		}
		if(id==R.id.button3){
			showToast("position:"+this.position);
			if(item_view!=null)item_view.scrollTo(0, 0);
		}
	}
	void normalListReq(String id){
		// A null search text is sent as "". This fragment receives the result through onSuccess or
		// onException.
		LaunchProtocol(
				new AdNormalListReq(Const.ListType.BENEFIT_ALREADY, 1,title_edit==null?"":title_edit, map, id,action),
				new AdNormalListResp(),
				R.string.wait, this);
	}
	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// The indicators are stopped before the request type is checked, so every successful
		// response ends the loading state.
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
		main_pull_refresh_view.onFooterRefreshComplete();
		main_pull_refresh_view.onHeaderRefreshComplete();
		if (req instanceof AdNormalListReq) {// 列表请求成功
			LinkedList<AdInfoBean> lt = ((AdNormalListResp) resp).getmList();
			// A page shorter than Config.every_count is taken as the last one and switches off
			// pull-to-load. For example, if every_count were 10, a page of 4 items would end
			// paging.
			if(lt.size()<Config.every_count){
				mListViewEx.setPullLoadEnable(false);
			}else {
				mListViewEx.setPullLoadEnable(true);
			}
			// On append, an empty page returns early and leaves the list untouched. On reload,
			// norList is cleared first, so an empty result empties both views.
			if (action == 2) {
				if (lt.size() == 0) {
					return;
				}
			}else {
				norList.clear();
			}
			norList.addAll(lt);
			listViewAdapter.setmList(norList);
			gridViewAdapter.setmList(norList);
		}
		if (req instanceof IsIncreasePriceReq) {
			int status=((IsIncreasePriceReq) req).status;
		}
		if (req instanceof GetAdKindReq) {

		}
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		// The loading indicators are stopped on failure too, and norList keeps its previous items.
		super.onException(e, req, resp);
		main_pull_refresh_view.onFooterRefreshComplete();
		main_pull_refresh_view.onHeaderRefreshComplete();
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
	}




}
