/*
 * Shows an advertiser's documents page by page, either as a swipeable list (ListViewEx) or as a
 * grid inside a PullToRefreshView, with both adapters sharing the one norList. Refresh, search and
 * filter set action to 1 and request with an empty id. Load-more sets action to 2 and passes the
 * last document's id. onSuccess reads action to decide whether to replace norList or append to it.
 * Filter picks from the pull-down menu are stored in map and sent with every query. Row buttons
 * delete, preview or edit a document.
 */
package com.cydatra.ui.advertiser.send;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.adapter.AdSendAdapter;
import com.cydatra.ui.advertiser.adapter.AdSendGridViewAdapter;
import com.cydatra.ui.advertiser.edit.EditActivity;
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

public class AdSendActivity extends BaseActivity implements MyPullDowanMenuView.SelectedListener,OnListListener,AdapterView.OnItemClickListener,
ListViewEx.ListScrollListener,ListViewEx.IListViewListener,OnGridListener,View.OnClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	
	PullToRefreshView main_pull_refresh_view;
	
	ImageButton left;
	
	ImageButton right;
	
	ListViewEx mListViewEx;
	
	MyGridView gridView1;
	
	MyScrollView scroll;
	
	AdSendAdapter listViewAdapter;
	
	AdSendGridViewAdapter gridViewAdapter;
	
	RelativeLayout menu_rel;
	
	ListView menu_list;
	
	MyPullDowanMenuView myPullDowanMenuView;
	
	LinearLayout bg_back;
	
	Map<Integer,String> mList;

	int position;
	
	boolean is_move;
	
	int count;
	
	/**
	 * Filter value chosen for each menu key, written in onItemClick and sent with every
	 * QueryAdOfficiaReq; it stays empty until the user picks a filter.
	 */
	Map<Object,Integer> map=new HashMap<Object,Integer>();
	
	Map<Object,Map<Integer,String>> menu_map;
	
	ArrayList<String> list;
	
	SimpAdapter simpAdapter;
	
	List<String> menusText=new ArrayList<String>();
	
	CheckBox title;
	
	boolean addHeight=true;
	
	/**
	 * Passed to the menu data, both adapters, every query and EditActivity, so all of them work on
	 * the same list kind.
	 */
	Enum type=Const.ListType.AD_SEND;
	
	RelativeLayout rel;
	
	CheckBox checkBox;
	
	int click_position=-1;
	
	Object key;
	
	CheckBox view;
	
	/**
	 * 1 means replace the list and 2 means append a page. It goes into the request and is read
	 * again in onSuccess, so every caller sets it just before normalListReq.
	 */
	int action=1;
	
	EditText edit;
	
	/**
	 * Backing list for both adapters, changed only in onSuccess, so list mode and grid mode always
	 * show the same documents.
	 */
	LinkedList<Document> norList=new LinkedList<Document>();
	
	ImageButton item_btn;
	
	View item_view;
	
	/**
	 * Grid cell view sent by the grid adapter through handler; it is collapsed and cleared when
	 * the grid scrolls or a grid button is pressed.
	 */
	View v;
	
	String search_text;
	
	/**
	 * Only message code 0 is handled, storing msg.obj as the open grid view v; other codes are
	 * ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				v=(View) msg.obj;
				break;
			}
		}
		
	};
	
	@Override
	public void initView() {
		this.setContentView(R.layout.ad_send);
		left=(ImageButton) findViewById(R.id.left);
		right=(ImageButton) findViewById(R.id.right);
		right.setImageResource(R.drawable.zhxz_tj);
		title=(CheckBox) findViewById(R.id.title);
		title.setOnCheckedChangeListener(new TitleCheckBoxListener());
		title.setText(R.string.ad_send_title);
		// Loaded before initDate below and read again in selected to build the submenu for a key.
		menu_map=GetMenuData.getMenuTag(type);
		edit=(EditText) findViewById(R.id.edit);
		edit.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter runs a fresh first-page search using the edit text; returning false lets
				// the key event go on to default handling.
				if(keyCode==KeyEvent.KEYCODE_ENTER){
					hideInputMethod();
					action=1;
					normalListReq("");
				}
				return false;
			}
			
		});
		rel=(RelativeLayout) findViewById(R.id.rel);
		bg_back=(LinearLayout) findViewById(R.id.bg_back);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		menu_rel=(RelativeLayout) findViewById(R.id.menu_rel);
		menu_rel.setOnClickListener(this);
		menu_list=(ListView) findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);
		bg_back=(LinearLayout) findViewById(R.id.bg_back);
		gridViewAdapter=new AdSendGridViewAdapter(this,handler,type,norList);
		gridViewAdapter.setmOnGridListener(this);
		gridView1=(MyGridView) findViewById(R.id.gridView1);
		gridView1.setAdapter(gridViewAdapter);
		gridView1.setOnItemClickListener(this);
		main_pull_refresh_view=(PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		scroll=(MyScrollView) findViewById(R.id.scroll);
		// On grid scroll, any open cell v is animated closed and the checked checkbox is cleared,
		// so no row stays open while scrolling.
		scroll.setScrollViewListener(new ScrillviewScrollListener(){

			@Override
			public void scroll() {
				if(v!=null){
					ListButtonAnimation.transactionHint(AdSendActivity.this,v);
					v=null;
				}
				if(checkBox!=null){
					if(checkBox.isChecked()){
						checkBox.setChecked(false);
					}
				}
			}
			
		});
		myPullDowanMenuView=(MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
		myPullDowanMenuView.initDate(menu_map, true);
		myPullDowanMenuView.setSelectedListener(this);
		mListViewEx=(ListViewEx) findViewById(R.id.listViewEx);
		list=new ArrayList<String>();
		listViewAdapter=new AdSendAdapter(this,norList,type);
		mListViewEx.setAdapter(listViewAdapter);
		listViewAdapter.setmOnListListener(this);
		mListViewEx.setmListScrollListener(this);
		mListViewEx.setPullLoadEnable(true);
		mListViewEx.setPullRefreshEnable(true);
		mListViewEx.setXListViewListener(this);
		// Loads the first page as soon as the views are wired.
		normalListReq("");
	}

	
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Tapping the dimmed overlay resets the pull-down menu's selection state and hides the
		// submenu.
		case R.id.menu_rel:
			myPullDowanMenuView.relSelectStatus();
			menu_rel.setVisibility(View.GONE);
			break;
		case R.id.left:
			this.finish();
			break;
		case R.id.right:
			startActivity(new Intent(this,SpEditRpActivity.class).putExtra("type", Const.ListType.SEND));
			break;
		}
	}





	@Override
	public void onRefresh() {
		action=1;
		normalListReq("");
	}





	@Override
	public void onLoadMore() {
		action=2;
		// Cursor paging, e.g. with 20 documents loaded the id of the 20th is sent; on an empty
		// list "" is sent, as in a refresh, but onSuccess still appends.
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
	public void onListItemClick(int position) {
		
	}





	/**
	 * Resets the last swiped row to scroll 0 and restores its status icon, using the row and
	 * button recorded by hideView.
	 */
	@Override
	public void onScroll() {
		if(item_view!=null){
			item_view.scrollTo(0, 0);
		}
		if(item_btn!=null){
			item_btn.setImageResource(R.drawable.dylb_xz);
		}
		
	}




	/**
	 * Button on a swipeable list row; the row's status icon is reset before the action runs.
	 */
	@Override
	public void onListBtnListener(HorizontalScrollView view, Button btn, ImageButton btn_status, int position) {
		click_position=position;
		btn_status.setImageResource(R.drawable.dylb_xz);
		whatDoneItemBtn(btn.getId(),position);
	}



	@Override
	public void onListBtnListener(View view, Button btn, int position) {
		click_position=position;
		if(v!=null){
			// A grid cell left open is closed at once by setting its height to 0, unlike the
			// scroll path, which animates the close.
			RelativeLayout.LayoutParams relp=(android.widget.RelativeLayout.LayoutParams) v.getLayoutParams();
			int s=0;
			relp.height=s;
			v.setLayoutParams(relp);
			v=null;
		}
		if(checkBox!=null){
			if(checkBox.isChecked()){
				checkBox.setChecked(false);
			}
		}
		whatDoneItemBtn(btn.getId(),position);
	}
	
	/**
	 * 负责处理当个item上的button点击事件
	 * @param index
	 */
	void whatDoneItemBtn(int index,int position){
		if(index==R.id.button1){
			// position travels inside the delete request so onSuccess removes that same index when
			// the server confirms.
			LaunchProtocol(new DeleteAdOfficialReq(norList.get(position).getOfficial_id(),position), new NormalResp(), R.string.wait, this);
		}
		if(index==R.id.button2){
			startActivity(new Intent(this,DetailWebActivity.class).putExtra("static_url",norList.get(position).getStatic_url()));
		}
		if(index==R.id.button3){
			startActivity(new Intent(this,SpEditRpActivity.class).putExtra("official_id",norList.get(position).getOfficial_id()).putExtra("type",Const.ListType.SEND).putExtra("is_edit", true));
		}
		if(index==R.id.button4){
			startActivity(new Intent(this,EditActivity.class).putExtra("object", norList.get(position)).putExtra("type", type));
		}
	}



	@Override
	public void hideView(View view, ImageButton btn) {
		item_view=view;
		item_btn=btn;
	}
	
	
	/**
	 * Checking the title slides rel open by updowan_height2 over 500 ms and unchecking slides it
	 * back. The title is enabled or disabled by the status the animation reports.
	 */
	class TitleCheckBoxListener implements android.widget.CompoundButton.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				MyAnimationUtils.editShow(title, rel, 500,(int)getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener(){
					@Override
					public void finish(boolean status) {
						title.setEnabled(status);
					}
				});
			}else{
				MyAnimationUtils.editShow(title, rel, 500,-(int)getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener(){
					@Override
					public void finish(boolean status) {
						title.setEnabled(status);
					}
				});
			}
		}
	}
	
	
	@Override
	public void selected(Object key, CheckBox view,int is_change) {
		this.key=key;
		this.view=view;
		if(is_change==-2){
			menu_rel.setVisibility(View.GONE);
		}
		if(is_change==-1){
			mList=menu_map.get(key);
			simpAdapter=new SimpAdapter(AdSendActivity.this, mList);
			menu_list.setAdapter(simpAdapter);
			simpAdapter.setInitSelected(key, map);
			menu_rel.setVisibility(View.VISIBLE);
		}
		if(is_change==0){
			mListViewEx.setVisibility(View.VISIBLE);
			main_pull_refresh_view.setVisibility(View.GONE);
		}
		if(is_change==1){
			mListViewEx.setVisibility(View.GONE);
			main_pull_refresh_view.setVisibility(View.VISIBLE);
			HandlePushSelect.upslide(this, menu_rel);
		}
	}


	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent.getId()==R.id.menu_list){
			menu_rel.setVisibility(View.GONE);
			// The tapped row is matched to a map key by keySet iteration order, so the adapter
			// must show entries in that same order. E.g. keys {3,5,7} and position 1 give 5, which
			// is stored under key, and the label becomes mList.get(5).
			Iterator it=mList.keySet().iterator();
			List<Integer> its=new ArrayList<Integer>();
			while(it.hasNext()){
				int sec=(Integer) it.next();
				its.add(sec);
			}
			map.put(key, its.get(position));
			this.view.setText(mList.get(its.get(position)));
			this.view.setChecked(false);
			// A new filter always reloads from the first page.
			action=1;
			normalListReq("");
		}
	}

	
	/**
	 * 请求广告列表
	 */
	void normalListReq(String id){
		// The current search text goes with every request, so paging and filtering keep the active
		// search.
		String title=edit.getText().toString();
		LaunchProtocol(new QueryAdOfficiaReq(type,title,map,0,id,action), new QueryAdOfficiaResp(), R.string.wait, this);
	}

	@Override
	public void initCheckBox(CheckBox check,boolean is_click) {
		// Only one row checkbox stays checked: when a different checkbox reports in, the one
		// recorded before is unchecked first.
		if(this.checkBox!=null&&check.hashCode()!=this.checkBox.hashCode()){
			this.checkBox.setChecked(false);
		}
		this.checkBox=check;
	}
	
	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// Both views' indicators are stopped whichever view started the request.
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
		main_pull_refresh_view.onFooterRefreshComplete();
		main_pull_refresh_view.onHeaderRefreshComplete();
		if(req instanceof QueryAdOfficiaReq){
			LinkedList<Document> lt=((QueryAdOfficiaResp) resp).getmList();
			// A page shorter than Config.every_count disables pull-to-load, e.g. 7 items when
			// every_count is 10.
			if(lt.size()<Config.every_count){
				mListViewEx.setPullLoadEnable(false);
			}else{
				mListViewEx.setPullLoadEnable(true);
			}
			if(action==2){
				// An empty appended page returns early, leaving norList and both adapters as they
				// were.
				if(lt.size()==0){
					return;
				}
			}else{
				// Any non-append action replaces the whole list with the new page.
				norList.clear();
			}
			norList.addAll(lt);
			listViewAdapter.setmList(norList);
			gridViewAdapter.setmList(norList);
		}
		if(req instanceof DeleteAdOfficialReq){
			// Removes by the index saved in the request, then pushes the list to both adapters.
			norList.remove(((DeleteAdOfficialReq) req).position);
			listViewAdapter.setmList(norList);
			gridViewAdapter.setmList(norList);
		}
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		// On failure only the refresh and load indicators are reset, and norList is left
		// unchanged.
		super.onException(e, req, resp);
		main_pull_refresh_view.onFooterRefreshComplete();
		main_pull_refresh_view.onHeaderRefreshComplete();
		mListViewEx.stopLoadMore();
		mListViewEx.stopRefresh();
	}
	
}
