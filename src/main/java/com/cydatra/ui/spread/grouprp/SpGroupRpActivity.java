/*
 * A screen that shows its results either as a swipeable list or as a pull-to-refresh grid,
 * switched from a pull-down menu bar that also opens a dropdown for picking filter values. Grid
 * items expand through the Handler: message 0 collapses the previously opened view, and if the new
 * view has zero height it starts a worker thread. That thread posts message 1 about every 5 ms,
 * and each message grows the view by 5 pixels until it reaches gridview_hua_height. Scrolling the
 * scroll view collapses the open item and unchecks the current checkbox. The refresh and load-more
 * callbacks only show toasts.
 */
package com.cydatra.ui.spread.grouprp;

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
 * The activity registers itself as the listener for the menu bar, list, grid, clicks and both
 * refresh directions, so each callback below is driven by those widgets.
 */
public class SpGroupRpActivity extends BaseActivity implements MyPullDowanMenuView.SelectedListener, OnListListener, AdapterView.OnItemClickListener, ListViewEx.ListScrollListener, ListViewEx.IListViewListener, OnGridListener,View.OnClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener
{
	ImageButton left;
	CheckBox title;
	RelativeLayout rel;
	EditText edit;
	LinearLayout bg_back;
	ImageButton  right;
	MyPullDowanMenuView myPullDowanMenuView;
	CheckBox checkBox,view;
	ListViewEx mListViewEx;
	BaseListAdapter  listViewAdapter;
	ListView menu_list;
	SimpAdapter simpAdapter;
	MyGridView gridView1;
	BaseGridViewAdapter gridViewAdapter;
	RelativeLayout menu_rel;
	/**
	 * Holds the chosen dropdown position for each key; onItemClick writes to it using the index
	 * field as the key.
	 */
	Map<Integer,Integer> map=new HashMap<Integer,Integer>();
	PullToRefreshView main_pull_refresh_view;
	List<MenuTag> mList=new ArrayList<MenuTag>();
	/**
	 * These two arrays are parallel and go together into initDate, one entry for each of the three
	 * menu items, so their lengths must match.
	 */
	int menusText[]={R.string.sp_search_menu_one,R.string.sp_search_menu_two,R.string.sp_search_menu_three};
	int menusImage[]={R.drawable.checkedbox_normal,R.drawable.checkedbox_normal,R.drawable.checkedbox_normal};
	boolean is_move;
	int index;
	MyScrollView scroll;
	
	/**
	 * Keeps the worker thread's loop running; case 1 clears it once the item reaches full height.
	 */
	boolean addHeight=true;
	int position;
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// collapse the previously expanded item and start expanding the new one
				if(v!=null&&v.hashCode()!=((View) msg.obj).hashCode())
				{
					RelativeLayout.LayoutParams relp=(RelativeLayout.LayoutParams) v.getLayoutParams();
					relp.height=0;
					v.setLayoutParams(relp);
				}
				v=(View)msg.obj;
				// A new thread starts only for a collapsed view, so repeating message 0 for an
				// already expanded view starts no further growth.
				if(v.getHeight()==0)
				{
					addHeight=true;
					SpGroupRpActivity.this.position=msg.arg1;
					startTread();
				}
				break;
			case 1:
				// grow the expanded item step by step up to its full height
				RelativeLayout.LayoutParams relp=(RelativeLayout.LayoutParams) v.getLayoutParams();
				// Example: if allHeight is 100, then 20 steps give 100, which is not greater, and
				// the next step gives 105, which is clamped to 100 and ends the loop.
				relp.height+=5;
				int allHeight=(int) getResources().getDimension(R.dimen.gridview_hua_height);
				if(relp.height>allHeight)
				{
					relp.height=allHeight;
					v.setLayoutParams(relp);
					// The tag true marks the view as fully expanded.
					v.setTag(true);
					addHeight=false;
				}else
				{
					v.setLayoutParams(relp);
				}
				break;
			}
		}
	};
	@Override
	public void initView() {
		setContentView(R.layout.search_represent);
		left=(ImageButton) findViewById(R.id.left);
		right=(ImageButton) findViewById(R.id.right);
		title=(CheckBox) findViewById(R.id.title);
		title.setText(R.string.sp_group_rp_title);
		title.setOnCheckedChangeListener(new TitleCheckBoxListener());
		edit=(EditText) findViewById(R.id.edit);
		rel=(RelativeLayout) findViewById(R.id.rel);
		bg_back=(LinearLayout) findViewById(R.id.bg_back);
		
		
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		menu_rel=(RelativeLayout) findViewById(R.id.menu_rel);
		menu_rel.setOnClickListener(this);
		menu_list=(ListView) findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);
		bg_back=(LinearLayout) findViewById(R.id.bg_back);
		
		// The adapter receives the handler; case 0 expects a View in obj and the item position in
		// arg1.
		gridViewAdapter=new BaseGridViewAdapter(SpGroupRpActivity.this, handler, Const.ListType.SP_GROUPRP, new LinkedList<>());
		gridViewAdapter.setmOnGridListener(this);
		gridView1=(MyGridView) findViewById(R.id.gridView1);
		gridView1.setAdapter(gridViewAdapter);
		gridView1.setOnItemClickListener(this);
		main_pull_refresh_view=(PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		
		scroll=(MyScrollView) findViewById(R.id.scroll);
		// On scroll, the open grid item is collapsed to zero height and the checked item checkbox
		// is cleared.
		scroll.setScrollViewListener(new ScrillviewScrollListener() {
			public void scroll() {
				if(v!=null)
				{
					RelativeLayout.LayoutParams relp=(RelativeLayout.LayoutParams) v.getLayoutParams();
					relp.height=0;
					v.setLayoutParams(relp);
				}
				if(checkBox!=null&&checkBox.isChecked())
				{
					checkBox.setChecked(false);
				}
			}
		});
		myPullDowanMenuView=(MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
		myPullDowanMenuView.initDate(menusText, menusImage, true);
		myPullDowanMenuView.setSelectedListener(this);
		mListViewEx=(ListViewEx) findViewById(R.id.listViewEx);
		List<String> list=new ArrayList<String>();
		for(int i=0;i<20;i++)
		{
			list.add("不好啊:"+i);
		}
		// Both adapters start with empty lists.
		listViewAdapter=new BaseListAdapter(this, new LinkedList<>(), Const.ListType.SP_GROUPRP);
		mListViewEx.setAdapter(listViewAdapter);
		listViewAdapter.setmOnListListener(this);
		mListViewEx.setmListScrollListener(this);
		mListViewEx.setPullLoadEnable(true);
		mListViewEx.setPullRefreshEnable(true);
		mListViewEx.setXListViewListener(this);
	}
	
	/**
	 * The worker thread only sleeps and sends messages, while all resizing happens in the handler;
	 * the loop ends only after case 1 sets addHeight to false.
	 */
	void startTread()
	{
		new Thread(new Runnable() {
			public void run() 
			{
				try {
					while(addHeight) {
						Thread.sleep(5);
						handler.sendEmptyMessage(1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * menu_rel is the overlay behind the dropdown, and tapping it resets the menu bar and hides
	 * the overlay; right is registered but falls to default.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.menu_rel:
			myPullDowanMenuView.relSelectStatus();
			menu_rel.setVisibility(View.GONE);
			break;
		case R.id.left:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void onRefresh() 
	{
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
	
	
	
	/**
	 * Scrolling the list resets the row last reported by hideView to its unswiped position and
	 * restores its status icon.
	 */
	@Override
	public void onScroll() 
	{
		if(item_view!=null)
		{
			item_view.scrollTo(0, 0);
		}
		if(item_btn!=null)
		{
			item_btn.setImageResource(R.drawable.dylb_xz);
		}
		
	}
	/**
	 * is_change codes: -2 hides the dropdown; -1 shows it; 0 shows the list and hides the grid; 1
	 * does the reverse. The menu checkbox is kept for onItemClick.
	 */
	@Override
	public void selected(Object index, CheckBox view, int is_change) {
		
		this.view=view;
		if(is_change==-2)
		{
			menu_rel.setVisibility(View.GONE);
		}
		
		if(is_change==-1)
		{
			showToast("menu点击："+index);	
			// On first use, eight placeholder entries are created and one adapter is attached;
			// later openings reuse both.
			if(mList.size()==0)
			{
				for(int i=0;i<8;i++)
				{
					MenuTag menu=new MenuTag();
					menu.setId(i);
					menu.setName("position:"+i);
					mList.add(menu);
				}
			}
			if(simpAdapter==null)
			{
				simpAdapter=new SimpAdapter(this, mList);
				menu_list.setAdapter(simpAdapter);
			}
			menu_rel.setVisibility(View.VISIBLE);
		}
		if(is_change==0)
		{
			mListViewEx.setVisibility(View.VISIBLE);
			main_pull_refresh_view.setVisibility(View.GONE);
		}
		if(is_change==1)
		{
			mListViewEx.setVisibility(View.GONE);
			main_pull_refresh_view.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// A dropdown pick needs selected to have stored this.view first; the entry's name becomes
		// the menu label and the menu closes.
		if(parent.getId()==R.id.menu_list)
		{
			map.put(index, position);
			menu_rel.setVisibility(View.GONE);
			this.view.setText(mList.get(position).getName());
			this.view.setChecked(false);
			showToast("menuposition:"+position);
		}
		if(parent.getId()==R.id.gridView1)
		{
			showToast("gridposition:"+position);
		}
		
	}
	
	/**
	 * Checking the title slides rel by updowan_height2 over 500 ms, and unchecking slides it back
	 * by the same amount; the title's enabled state follows the status passed to finish.
	 */
	class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) 
		{
			if(isChecked==true)
			{
				MyAnimationUtils.editShow(title, rel, 500, (int)getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
					
					@Override
					public void finish(boolean status) {
						title.setEnabled(status);
					}
				});
			}else
			{
				MyAnimationUtils.editShow(title, rel, 500, -(int)getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
					
					@Override
					public void finish(boolean status) {
						title.setEnabled(status);
					}
				});
			}
		}
	}
	@Override
	public void onListBtnListener(HorizontalScrollView view, Button btn,
			ImageButton btn_status, int position) 
	{
		
		btn_status.setImageResource(R.drawable.dylb_xz);
		// The button tag is read as an Integer from 0 to 2, and tags 1 and 2 also scroll the row
		// back closed.
		int index=(Integer) btn.getTag();
		if(index==0)
		{
			showToast("position:"+position+" Tag:"+(Integer)btn.getTag());
		}
		if(index==1)
		{
			showToast("position:"+position+" Tag:"+(Integer)btn.getTag());
			view.scrollTo(0, 0);
		}
		if(index==2)
		{
			showToast("position:"+position+" Tag:"+(Integer)btn.getTag());
			view.scrollTo(0, 0);
		}
	}

	/**
	 * These hold the row and button reported by hideView, used by onScroll to close the row.
	 */
	ImageButton item_btn;
	View item_view;
	@Override
	public void hideView(View view, ImageButton btn) 
	{
		item_view=view;
		item_btn=btn;
	}

	@Override
	public void onListItemClick(int position) {
		showToast("点击position："+position);
	}

	/**
	 * v is the grid item view that is expanding or expanded, shared by the handler and the scroll
	 * listener.
	 */
	View v;
	@Override
	public void initCheckBox(CheckBox check, boolean is_click)
	{
		if(SpGroupRpActivity.this.checkBox!=null&&check.hashCode()!=SpGroupRpActivity.this.checkBox.hashCode())
		{
			SpGroupRpActivity.this.checkBox.setChecked(false);
		}
		SpGroupRpActivity.this.checkBox=check;
	}

	@Override
	public void onListBtnListener(View v, Button btn, int position) {
		if(btn.getId()==R.id.button1)
		{
			showToast("button1"+position);
		}
		if(btn.getId()==R.id.button2)
		{
			showToast("button2"+position);
		}
		if(btn.getId()==R.id.button3)
		{
			showToast("button3"+position);
		}
	}
}
