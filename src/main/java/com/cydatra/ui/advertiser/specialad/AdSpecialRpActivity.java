/*
 * Shows the special-ad endorsement screen, where entries appear either in a swipe-to-reveal list
 * or in a grid of cells with expandable panels, and the pull-down menu switches between the two.
 * The menu's selected callback also opens a filter list, and the pick from that list is written
 * back onto the menu checkbox that opened it. A grid cell asks for its panel by sending message 0
 * to handler, which starts a background thread that posts message 1 every 5 ms to grow the panel
 * until it reaches full height. Scrolling collapses any open grid panel or list row. Refresh and
 * load callbacks only show a toast.
 */
package com.cydatra.ui.advertiser.specialad;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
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
import com.cydatra.view.PullToRefreshLayout;
import com.cydatra.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @function 专题广告代言列表
 */
public class AdSpecialRpActivity extends BaseActivity implements
		MyPullDowanMenuView.SelectedListener, OnListListener,
		AdapterView.OnItemClickListener, ListViewEx.ListScrollListener, ListViewEx.IListViewListener,
		OnGridListener, View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	MyGridView gridView1;
	// 单选框，title
	CheckBox title;
	ListViewEx mListViewEx;
	BaseListAdapter listViewAdapter;
	EditText edit;
	RelativeLayout rel;
	PullToRefreshLayout refresh_view;
	GridView gridView;
	CheckBox view;
	View item_view;// 单独操作按钮层
	ImageButton item_btn;
	ImageButton left, right;
	RelativeLayout menu_rel;
	ListView menu_list;
	LinearLayout bg_back;

	MyPullDowanMenuView myPullDowanMenuView;
	BaseGridViewAdapter gridViewAdapter;

	// 弹出，折叠多拉动
	PullToRefreshView main_pull_refresh_view;
	MyScrollView scroll;
	// 单选框
	CheckBox checkBox;
	SimpAdapter simpAdapter;

	// 筛选页面
	int index;// 记录 标识数据---第几次选择
	/**
	 * Maps the value of index to the row last picked from menu_list for it.
	 */
	Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	/**
	 * Filter rows for menu_list, filled with eight placeholder tags the first time the filter menu
	 * opens and reused afterwards.
	 */
	List<MenuTag> mList = new ArrayList<MenuTag>();

	// 上拉下拉的筛选标签
	int menusText[] = { R.string.sp_search_menu_one,
			R.string.sp_search_menu_four };// 资源Id
	/**
	 * Paired by position with menusText, so both arrays must keep the same length; initDate
	 * receives them together.
	 */
	int menusImage[] = { R.drawable.checkedbox_normal,
			R.drawable.checkedbox_normal };// 资源图片
	/**
	 * Only one grid panel is open at a time; a panel is collapsed by setting its layout height to
	 * 0, which needs RelativeLayout.LayoutParams.
	 */
	View expandedView;// 当前展开的view
	/**
	 * Grid position taken from arg1 of message 0.
	 */
	int position;
	/**
	 * Loop condition for the growth thread; the handler clears it once the panel reaches full
	 * height.
	 */
	boolean addHeight = true;// 是否加

	boolean is_move;
	@Override
	public void initView() {
		setContentView(R.layout.search_represent);

		left = (ImageButton) findViewById(R.id.left);
		right = (ImageButton) findViewById(R.id.right);

		title = (CheckBox) findViewById(R.id.title);
		title.setText(R.string.ad_home_two);
		title.setOnCheckedChangeListener(new TitleCheckBoxListener());
		edit = (EditText) findViewById(R.id.edit);
		rel = (RelativeLayout) findViewById(R.id.rel);
		bg_back = (LinearLayout) findViewById(R.id.bg_back);
		refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);

		left.setOnClickListener(this);
		right.setOnClickListener(this);
		menu_rel = (RelativeLayout) findViewById(R.id.menu_rel);
		menu_rel.setOnClickListener(this);
		menu_list = (ListView) findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);
		bg_back = (LinearLayout) findViewById(R.id.bg_back);
		gridViewAdapter = new BaseGridViewAdapter(this, handler,
				Const.ListType.AD_SPECIAL, new LinkedList<>());
		gridViewAdapter.setmOnGridListener(this);
		gridView1 = (MyGridView) findViewById(R.id.gridView1);
		gridView1.setAdapter(gridViewAdapter);
		gridView1.setOnItemClickListener(this);

		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);

		scroll = (MyScrollView) findViewById(R.id.scroll);
		// Any scroll of the grid collapses the open panel at once, with no animation, and unchecks
		// the grid checkbox that initCheckBox last recorded.
		scroll.setScrollViewListener(new ScrillviewScrollListener() {
			@Override
			public void scroll() {
				if (expandedView != null) {
					RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) expandedView
							.getLayoutParams();
					relp.height = 0;
					expandedView.setLayoutParams(relp);
				}
				if (checkBox != null && checkBox.isChecked()) {
					checkBox.setChecked(false);
				}
			}
		});

		myPullDowanMenuView = (MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
		myPullDowanMenuView.initDate(menusText, menusImage, true);
		myPullDowanMenuView.setSelectedListener(this);

		mListViewEx = (ListViewEx) findViewById(R.id.listViewEx);
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			list.add("不好啊:" + i);
		}
		listViewAdapter = new BaseListAdapter(this, new LinkedList<>(),
				Const.ListType.AD_SPECIAL);
		mListViewEx.setAdapter(listViewAdapter);
		listViewAdapter.setmOnListListener(this);
		mListViewEx.setmListScrollListener(this);
		mListViewEx.setPullLoadEnable(true);
		mListViewEx.setPullRefreshEnable(true);
		mListViewEx.setXListViewListener(this);
	}

	/**
	 * Checking the title slides rel by +updowan_height2 over 500 ms and unchecking slides it back
	 * by the same amount; title takes its enabled state from the animation callback's status.
	 */
	class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
									 boolean isChecked) {
			if (isChecked) {
				MyAnimationUtils.editShow(title, rel, 500,
						(int) getResources().getDimension(
								R.dimen.updowan_height2),
						new Animationfinishlistener() {
							@Override
							public void finish(boolean status) {
								title.setEnabled(status);
							}
						});

			} else {
				MyAnimationUtils.editShow(title, rel, 500,
						-(int) getResources().getDimension(
								R.dimen.updowan_height2),
						new Animationfinishlistener() {
							@Override
							public void finish(boolean status) {
								title.setEnabled(status);
							}
						});
			}
		}
	}

	// 线程刷新界面，逐渐增加高度
	void startTread() {
		// Each pass posts message 1, and each message adds 5 px. For a full height of 200 px, the
		// 40th message reaches exactly 200, and the 41st goes past it, so it is clamped and the
		// loop stops. Extra messages sent before the thread sees the flag are clamped again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (addHeight) {
						Thread.sleep(5);
						handler.sendEmptyMessage(1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// msg.obj carries the panel view to open and arg1 its position.
				case 0:
					// A previously expanded panel is collapsed only if it is a different view
					// (compared by hashCode), so re-sending the same panel leaves it as it is.
					if (expandedView != null
							&& expandedView.hashCode() != ((View) msg.obj)
							.hashCode()) {
						RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) expandedView
								.getLayoutParams();
						relp.height = 0;
						expandedView.setLayoutParams(relp);
					}
					expandedView = (View) msg.obj;
					// Growth starts only from a closed panel, which keeps a partly or fully open
					// one from starting a second thread.
					if (expandedView.getHeight() == 0) {
						addHeight = true;
						position = msg.arg1;
						startTread();
					}
					break;
				case 1:
					RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) expandedView
							.getLayoutParams();
					relp.height += 5;
					int allHeight = (int) getResources().getDimension(
							R.dimen.gridview_hua_height);
					// On reaching full height the panel is tagged true to mark it open, and the
					// thread is stopped.
					if (relp.height > allHeight) {
						relp.height = allHeight;
						expandedView.setLayoutParams(relp);
						expandedView.setTag(true);
						addHeight = false;
					} else {
						expandedView.setLayoutParams(relp);
					}
					break;
			}
		}
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// menu_rel is the backdrop behind the filter list; tapping it resets the pull-down
			// menu's selection state and hides the backdrop.
			case R.id.menu_rel:
				myPullDowanMenuView.relSelectStatus();
				menu_rel.setVisibility(View.GONE);
				break;
			case R.id.left:
				finish();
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
		// item_view and item_btn come from hideView; scrolling the list closes that row's revealed
		// buttons and resets its icon.
		if (item_view != null) {
			item_view.scrollTo(0, 0);
		}
		if (item_btn != null) {
			item_btn.setImageResource(R.drawable.dylb_xz);
		}

	}

	@Override
	public void selected(Object index, CheckBox view, int is_change) {
		this.view = view;
		if (is_change == -2) {
			menu_rel.setVisibility(View.GONE);
		}
		if (is_change == -1) {
			showToast("menu点击：" + index);
			if (mList.size() == 0) {
				for (int i = 0; i < 8; i++) {
					MenuTag tag = new MenuTag();
					tag.setId(i);
					tag.setName("position:" + i);
					mList.add(tag);
				}
			}
			// The adapter is created once and bound to mList, so later menu openings reuse the
			// same rows.
			if (simpAdapter == null) {
				simpAdapter = new SimpAdapter(this, mList);
				menu_list.setAdapter(simpAdapter);
			}
			menu_rel.setVisibility(View.VISIBLE);
		}
		// listview展示
		if (is_change == 0) {
			mListViewEx.setVisibility(View.VISIBLE);
			refresh_view.setVisibility(View.GONE);
		}
		// gridview展示
		if (is_change == 1) {
			mListViewEx.setVisibility(View.GONE);
			refresh_view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Needs a prior selected call, because the chosen name is written into this.view, the menu
		// checkbox from that call, which is then unchecked to close it.
		if (parent.getId() == R.id.menu_list) {
			map.put(index, position);
			menu_rel.setVisibility(View.GONE);
			this.view.setText(mList.get(position).getName());
			this.view.setChecked(false);
			showToast("menuposition:" + position);
		}
		if (parent.getId() == R.id.gridView1) {
			showToast("gridposition:" + position);
		}
	}

	@Override
	public void onListBtnListener(HorizontalScrollView view, Button btn,
								  ImageButton btn_status, int position) {
		btn_status.setImageResource(R.drawable.dylb_xz);
		// The button tag must hold an Integer, or the cast throws. Tags 1 and 2 scroll the row
		// back to hide its buttons, while tag 0 leaves the row open.
		int index = (int) btn.getTag();
		if (index == 0) {
			showToast("position:" + position + " Tag:" + (int) btn.getTag());
		}
		if (index == 1) {
			showToast("position:" + position + " Tag:" + (int) btn.getTag());
			view.scrollTo(0, 0);
		}
		if (index == 2) {
			showToast("position:" + position + " Tag:" + (int) btn.getTag());
			view.scrollTo(0, 0);
		}
	}

	@Override
	public void hideView(View view, ImageButton btn) {
		// Remembers the row whose buttons were revealed so onScroll can close it later.
		this.item_view = view;
		item_btn = btn;
	}

	@Override
	public void onListItemClick(int position) {
		showToast("点击position：" + position);
	}

	@Override
	public void initCheckBox(CheckBox check, boolean is_click) {
		// Keeps one grid checkbox checked at a time by unchecking the previous one when a
		// different checkbox arrives (compared by hashCode).
		if (checkBox != null && check.hashCode() != checkBox.hashCode()) {
			checkBox.setChecked(false);
		}
		checkBox = check;
	}

	@Override
	public void onListBtnListener(View view, Button btn, int position) {
		// Acts on the clicked button's view id.
		if (btn.getId() == R.id.button1) {
			showToast("button1" + position);
		}
		if (btn.getId() == R.id.button2) {
			showToast("button2" + position);
		}
		if (btn.getId() == R.id.button3) {
			showToast("button3" + position);
		}
	}
}
