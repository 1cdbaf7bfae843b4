/*
 * Drives a screen with two result views, a swipeable list and a pull-to-refresh grid, plus a
 * collapsible search bar and a pull-down filter menu. The menu's selected callback switches which
 * result view is shown and opens a placeholder option overlay. The grid adapter posts to the
 * handler to expand a row's hidden panel, and a worker thread grows it step by step on the UI
 * thread. Fields such as curView, checkBox, item_view and item_btn remember the last row touched,
 * so that scrolling or touching another row can collapse or reset it. Refresh and load callbacks
 * only show toasts.
 */
package com.cydatra.ui.spread.myrp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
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
import com.cydatra.bean.MenuTag;
import com.cydatra.config.Const;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.BaseGridViewAdapter;
import com.cydatra.ui.adapter.BaseListAdapter;
import com.cydatra.ui.listener.Animationfinishlistener;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.ui.listener.ScrillviewScrollListener;
import com.cydatra.ui.spread.adapter.SimpAdapter;
import com.cydatra.view.ListViewEx;
import com.cydatra.view.MyAnimationUtils;
import com.cydatra.view.MyGridView;
import com.cydatra.view.MyPullDowanMenuView;
import com.cydatra.view.MyScrollView;
import com.cydatra.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**	
 * 代言 我的代表
 *  title 展开/收起 搜索栏
 *  myPullDowanMenuView 下拉菜单
 * */
public class SpMyRpActivity extends BaseActivity implements MyPullDowanMenuView.SelectedListener,OnListListener,
AdapterView.OnItemClickListener, ListViewEx.ListScrollListener,ListViewEx.IListViewListener,OnGridListener,View.OnClickListener,
PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{


	CheckBox title;
	PullToRefreshView main_pull_refresh_view;
	ImageButton left,right;
	ListView menu_list;
	RelativeLayout menu_rel;
	MyGridView gridView1;
	LinearLayout bg_back;
	EditText edit;
	RelativeLayout rel;
	MyScrollView scroll;

	BaseGridViewAdapter gridViewAdapter;
	MyPullDowanMenuView myPullDowanMenuView;
	SimpAdapter  simpAdapter;
	ListViewEx mListViewEx;
	BaseListAdapter listViewAdapter;

	/**
	 * Stores the last chosen option-list position, keyed by the value in index.
	 */
	Map <Integer,Integer> map =  new HashMap<Integer,Integer>();
	List<MenuTag> mList = new ArrayList<MenuTag>();
	/**
	 * menusText and menusImage are parallel arrays of four entries each, handed together to
	 * initDate, so any entry added to one needs a matching entry in the other.
	 */
	int[] menusText = {R.string.sp_search_menu_one,R.string.sp_search_menu_five,
					   R.string.sp_search_menu_six,R.string.sp_search_menu_three};
	int []menusImage = {R.drawable.checkedbox_normal,R.drawable.checkedbox_normal,
		  			    R.drawable.checkedbox_normal,R.drawable.checkedbox_normal};

	@Override
	public void initView() {
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.search_represent);
		left = (ImageButton) findViewById(R.id.left);
		right = (ImageButton) findViewById(R.id.right);
		title = (CheckBox) findViewById(R.id.title);
		title.setText(R.string.sp_my_rp_title);
		title.setOnCheckedChangeListener(new TitleCheckBoxListener());

		edit  = (EditText)  findViewById(R.id.edit);
		rel   = (RelativeLayout)  findViewById(R.id.rel);
		bg_back = (LinearLayout) findViewById(R.id.bg_back);

		left.setOnClickListener(this);
		right.setOnClickListener(this);
		menu_rel =(RelativeLayout)  findViewById(R.id.menu_rel);
		menu_rel.setOnClickListener(this);
		menu_list = (ListView) findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);
		bg_back = (LinearLayout)findViewById(R.id.bg_back);
		// The grid adapter gets the handler, so a row can post message 0 to open its panel.
		gridViewAdapter =  new BaseGridViewAdapter(this,handler,Const.ListType.SP_MINERP,new LinkedList<>());
		gridViewAdapter.setmOnGridListener(this);

		gridView1= (MyGridView) findViewById(R.id.gridView1);
		gridView1.setAdapter(gridViewAdapter);
		gridView1.setOnItemClickListener(this);
		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);

		scroll =(MyScrollView)  findViewById(R.id.scroll);
		// Any scroll of the outer scroll view collapses the open grid panel to height 0 and
		// unchecks the last recorded row checkbox.
		scroll.setScrollViewListener(new ScrillviewScrollListener() {

			@Override
			public void scroll() {
				if(curView != null){
					RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) curView.getLayoutParams();
					relp.height = 0;
					curView.setLayoutParams(relp);
				}
				if(checkBox != null && checkBox.isChecked()){
					checkBox.setChecked(false);
				}
			}

		});


		myPullDowanMenuView = (MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);

		// The trailing true is passed through to the menu view unchanged.
		myPullDowanMenuView.initDate(menusText,menusImage,true);
		myPullDowanMenuView.setSelectedListener(this);

		mListViewEx = (ListViewEx) findViewById(R.id.listViewEx);
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			list.add("不好啊:"+i);
		}

		listViewAdapter = new BaseListAdapter(this,new LinkedList<>(),Const.ListType.SP_MINERP);
		mListViewEx.setAdapter(listViewAdapter);
		listViewAdapter.setmOnListListener(this);
		mListViewEx.setmListScrollListener(this);

		// Both pull directions are on, so the list calls onRefresh and onLoadMore.
		mListViewEx.setPullLoadEnable(true);
		mListViewEx.setPullRefreshEnable(true);
		mListViewEx.setXListViewListener(this);

	}

	int index;
	boolean is_move;
	/**
	 * curView is the grid panel last opened through message 0, and addHeight keeps the growth
	 * thread looping until the panel reaches full height.
	 */
	View curView;
	CheckBox view;

	boolean addHeight = true;
	int position ;
	
	/**
	 * Slides the search bar in or out by the same dimension, positive when checked and negative
	 * when unchecked, over 500 ms; when the animation finishes it sets the title's enabled state
	 * to the status it reports.
	 */
	class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			if(isChecked){
				MyAnimationUtils.editShow(title, rel, 500, (int)getResources().
						getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {

							@Override
							public void finish(boolean status) {
								title.setEnabled(status);
							}
						});
			}else{
				MyAnimationUtils.editShow(title, rel, 500, -(int)getResources().
						getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {

							@Override
							public void finish(boolean status) {
								title.setEnabled(status);

							}
						});
			}

		}

	}
	/*滑出隐藏*/ 
	@SuppressLint("HandlerLeak") Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {				

			// Message 0 comes from the grid adapter with a panel view in obj and a position in
			// arg1, while message 1 comes from the growth thread and adds 5 px to curView.
			switch (msg.what) {
			case 0:

				// A different panel than the current one is collapsed first, so at most one stays
				// open; hash codes are compared to tell the views apart.
				if(curView != null && (curView.hashCode() != ((View)msg.obj).hashCode())){

					RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) curView.getLayoutParams();
					relp.height = 0;
					curView.setLayoutParams(relp);
				}

				curView = (View)msg.obj;
				// A panel that already has height does not start a second growth thread.
				if(curView.getHeight() == 0){
					addHeight = true;
					position = msg.arg1;
					startTread();
				}
				break;
			case 1:
				// curView is always set here, because message 1 is sent only after message 0 has
				// assigned it.
				RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) curView.getLayoutParams();
				relp.height = relp.height + 5; 
				int allHeight = (int)getResources().getDimension(R.dimen.gridview_hua_height);
				// With a full height of 100 px the steps run 5, 10, …, 100, then 105, which is
				// clamped back to 100, and the loop stops; any extra messages queued before the
				// thread sees the flag clamp again and change nothing.
				if(relp.height> allHeight){
					relp.height = allHeight;	
					curView.setLayoutParams(relp);
					curView.setTag(true);
					addHeight = false;
				}else{
					curView.setLayoutParams(relp);
				}
				break;

			default:
				break;
			}
		
		}
	};

	/**
	 * Opens a background thread that sends message 1 every 5 ms while addHeight is true, so all
	 * layout changes still happen on the UI thread.
	 */
	void startTread(){

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					while(addHeight ){
						
						Thread.sleep(5);
						handler.sendEmptyMessage(1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		// The overlay tap resets the menu's selection state and hides it; right has no case, so it
		// does nothing here.
		switch (v.getId()) {
		case R.id.menu_rel:
			myPullDowanMenuView.relSelectStatus();
			menu_rel.setVisibility(View.GONE);
			break;
		case R.id.left:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		showToast("list刷新");
	}

	@Override
	public void onLoadMore() {
		showToast("list加载");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		showToast("gridview刷新");
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		showToast("gridview加载");
	}
	
	@Override
	public void onScroll() {
		// Resets the last swiped list row that hideView recorded to scroll position 0 and restores
		// its status button image.
		if(item_view != null){
			item_view.scrollTo(0, 0);
		}
		if(item_btn != null){
			item_btn.setImageResource(R.drawable.dylb_xz);
		}
	}

	View item_view;
	ImageButton item_btn;
	/**
	 * Codes -2 and -1 are checked on their own, while 0 and 1 switch between the list and the
	 * grid; other codes only record the checkbox.
	 */
	@Override
	public void selected(Object index, CheckBox view, int is_change) {
		this.view = view;
		if(is_change == -2){
			menu_rel.setVisibility(View.GONE);
		}
		if(is_change == -1 ){
			showToast("menu点击："+index);

			// The eight placeholder options are built once and reused on later menu taps, as is
			// the adapter below.
			if(mList.size() == 0 ){
				for (int i = 0 ; i < 8 ; i++) {
					MenuTag tag = new MenuTag();
					tag.setId(i);
					tag.setName("position:" + i);
					mList.add(tag); 
				}
			}

			if(simpAdapter == null){
				simpAdapter = new SimpAdapter(this, mList);
				menu_list.setAdapter(simpAdapter);
			}
			menu_rel.setVisibility(View.VISIBLE);
		}
		if(is_change == 0){
			mListViewEx.setVisibility(View.VISIBLE);
			main_pull_refresh_view.setVisibility(View.GONE);
		}else if( is_change == 1){
			mListViewEx.setVisibility(View.GONE);
			main_pull_refresh_view.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * The overlay is visible only after selected ran with -1, which assigned this.view; so by the
	 * time an option is chosen this.view is set to the menu checkbox that gets the option's name.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent.getId() == R.id.menu_list){
			map.put(index, position);
			menu_rel.setVisibility(View.GONE);
			this.view.setText(mList.get(position).getName());
			this.view.setChecked(false);
			showToast("menuposition:"+position);
		}
		if(parent.getId() == R.id.gridView1){
			showToast("gridposition:"+position);
		}
	}

	/**
	 * Requires btn's tag to be an Integer, since a tag of null or another type fails when it is
	 * unboxed; tags 1 and 2 also scroll the row back to its start.
	 */
	@Override
	public void onListBtnListener(HorizontalScrollView view, Button btn, ImageButton btn_status,
			int position) {
		btn_status.setImageResource(R.drawable.dylb_xz);
		int index = (Integer) btn.getTag();

		if(index == 0){
			showToast("position:"+position +" Tag:" +(Integer)btn.getTag());
		}
		if(index == 1){
			showToast("position:"+position +" Tag:" +(Integer)btn.getTag());
			view.scrollTo(0, 0);
		}
		if(index == 2){
			showToast("position:"+position +" Tag:" +(Integer)btn.getTag());
			view.scrollTo(0, 0);
		}
	}

	/**
	 * Records the row and status button that onScroll will reset.
	 */
	@Override
	public void hideView(View view, ImageButton btn) {
		item_view = view;
		item_btn  = btn;
	}

//	list点击焦点
	@Override
	public void onListItemClick(int position) {
		showToast("点击position："+position);
	}

	CheckBox checkBox;
	/**
	 * Unchecks the previously recorded checkbox when a different one is reported, so at most one
	 * row checkbox stays checked at a time.
	 */
	@Override
	public void initCheckBox(CheckBox check, boolean is_click) {
		if(checkBox != null && (check.hashCode() != checkBox.hashCode())){
			checkBox.setChecked(false);
		}
		checkBox = check;

	}
	/**
	 *  ListBtn 底部按钮 
	 * */
	@Override
	public void onListBtnListener(View item, Button btn, int position) {

		// Matches the button by view id; any button other than button1 to button3 is ignored.
		if(btn.getId() == R.id.button1){
			showToast("button1" + position);
		}

		if(btn.getId() == R.id.button2){
			showToast("button2" + position);

		}

		if(btn.getId() == R.id.button3){
			showToast("button3" + position);
		}
	}
	
}
