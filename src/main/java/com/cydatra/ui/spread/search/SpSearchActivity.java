/*
 * Drives a search screen whose three-entry pull-down menu switches between a pull-to-refresh list
 * and a pull-to-refresh grid, and can open an option list under a menu entry. Grid items expand
 * through the handler given to the grid adapter: message 0 names the item view, then a worker
 * thread posts message 1 every 5 ms so the main thread grows that view's height until it reaches a
 * dimension limit. Fields shared across callbacks (the expanding view, the checked grid checkbox,
 * the list row last opened, the active menu checkbox) let each new event close the previous one.
 * The title checkbox slides the search bar in and out.
 */
package com.cydatra.ui.spread.search;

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

public class SpSearchActivity extends BaseActivity implements
		MyPullDowanMenuView.SelectedListener, OnListListener,
		AdapterView.OnItemClickListener, ListViewEx.IListViewListener,
		ListViewEx.ListScrollListener, View.OnClickListener, OnGridListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	ImageButton left;
	ImageButton right;
	CheckBox title;
	RelativeLayout rel;
	LinearLayout bg_back;
	RelativeLayout menu_rel;
	ListView menu_list;
	MyPullDowanMenuView myPullDowanMenuView;
	MyScrollView scroll;
	MyGridView gridView1;
	ListViewEx mListViewEx;
	BaseListAdapter listViewAdapter;
	BaseGridViewAdapter gridViewAdapter;

	SimpAdapter simpAdapter;
	/**
	 * Menu index to the option position last picked in the popup list; written in onItemClick.
	 */
	Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	List<MenuTag> mList = new ArrayList<MenuTag>();
	/**
	 * Parallel to menusImage: entry i of each array describes the same menu entry, three in all.
	 */
	int[] menusText = { R.string.sp_search_menu_one,
			R.string.sp_search_menu_two, R.string.sp_search_menu_three };
	int[] menusImage = { R.drawable.checkedbox_normal,
			R.drawable.checkedbox_normal, R.drawable.checkedbox_normal };

	EditText edit;

	View item_view;
	ImageButton item_btn;
	boolean is_move;

	int index;
	/**
	 * Grid checkbox last reported through initCheckBox; unchecked when another one is reported or
	 * when the grid scrolls.
	 */
	CheckBox checkBox;
	/**
	 * Menu checkbox from the latest selected call; onItemClick writes the chosen option name into
	 * it.
	 */
	CheckBox view;
	PullToRefreshView main_pull_refresh_view;
	@Override
	public void initView() {
		setContentView(R.layout.search_represent);
		left = (ImageButton) findViewById(R.id.left);
		right = (ImageButton) findViewById(R.id.right);
		title = (CheckBox) findViewById(R.id.title);
		title.setText(R.string.sp_search_rp_title);
		title.setOnCheckedChangeListener(new TitleCheckBoxListener());
		edit = (EditText) findViewById(R.id.edit);
		rel = (RelativeLayout) findViewById(R.id.rel);
		bg_back = (LinearLayout) findViewById(R.id.bg_back);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		menu_rel = (RelativeLayout) findViewById(R.id.menu_rel);
		menu_rel.setOnClickListener(this);
		menu_list = (ListView) findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);
		bg_back = (LinearLayout) findViewById(R.id.bg_back);

		// 下拉菜单
		myPullDowanMenuView = (MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
		myPullDowanMenuView.initDate(menusText, menusImage, true);
		myPullDowanMenuView.setSelectedListener(this);

		scroll = (MyScrollView) findViewById(R.id.scroll);
		
		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

		// 网格
		gridView1 = (MyGridView) findViewById(R.id.gridView1);
		// The handler is handed to the adapter so grid items can trigger the expand animation in
		// handleMessage.
		gridViewAdapter = new BaseGridViewAdapter(this, handler,
				Const.ListType.SP_SEARCHRP, new LinkedList<>());
		gridView1.setAdapter(gridViewAdapter);
		gridView1.setOnItemClickListener(this);
		gridViewAdapter.setmOnGridListener(this);
		
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);

		// Scrolling collapses the expanded grid item to zero height and unchecks the checked grid
		// checkbox, so nothing stays open while content moves.
		scroll.setScrollViewListener(new ScrillviewScrollListener() {

			@Override
			public void scroll() {
				if (v != null) {
					RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) v
							.getLayoutParams();
					relp.height = 0;
					v.setLayoutParams(relp);
				}
				if (checkBox!=null&&checkBox.isChecked()) {
					checkBox.setChecked(false);
				}

			}
		});
		// list
		mListViewEx = (ListViewEx) findViewById(R.id.listViewEx);
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			list.add("不好啊:" + i);
		}
		// Both adapters start empty.
		listViewAdapter = new BaseListAdapter(this, new LinkedList<>(),
				Const.ListType.SP_SEARCHRP);
		mListViewEx.setAdapter(listViewAdapter);
		listViewAdapter.setmOnListListener(this);
		mListViewEx.setmListScrollListener(this);
		// Pull-down and pull-up on the list call back into onRefresh and onLoadMore.
		mListViewEx.setPullLoadEnable(true);
		mListViewEx.setPullRefreshEnable(true);
		mListViewEx.setXListViewListener(this);
	}

	/**
	 * The grid item currently expanded or expanding; shared by handleMessage and the scroll
	 * listener.
	 */
	View v;
	int position;
	/**
	 * Loop condition of the worker in startTread: set true when an expansion starts, cleared by
	 * message 1 once the height is capped.
	 */
	boolean addHeight = true;

	// what 0: collapse the previously expanded item and start expanding the new one;
	// what 1: grow the expanding item by one step until it reaches full height
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A different view (by hashCode) means the previous item must shut to zero height
				// before the new one takes its place.
				if ((v != null)
						&& (v.hashCode() != ((View) msg.obj).hashCode())) {
					RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) v
							.getLayoutParams();
					relp.height = 0;
					v.setLayoutParams(relp);
				}
				v = (View) msg.obj;
				// Only a collapsed view starts a new expansion; a view that already has height
				// keeps it, and no thread is started.
				if (v.getHeight() == 0) {
					addHeight = true;
					position = msg.arg1;
					startTread();
				}

				break;
			case 1:
				RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) v
						.getLayoutParams();
				// Grows 5 px per message. If the dimension resolves to 100 px, the 20th step
				// reaches exactly 100 (not over), the 21st gives 105, which is clamped to 100,
				// tagged and stops the loop. Messages still queued after that add 5 and are
				// clamped again.
				relp.height += 5;
				int allHeight = (int) getResources().getDimension(
						R.dimen.gridview_hua_height);
				if (relp.height > allHeight) {
					relp.height = allHeight;
					v.setLayoutParams(relp);
					v.setTag(true);
					addHeight = false;
				} else {
					v.setLayoutParams(relp);
				}

				break;
			}
		}
	};

	/**
	 * The worker only paces the animation; every layout change happens in handleMessage on the
	 * handler's thread.
	 */
	void startTread() {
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

	/**
	 * Checked slides the search bar by the dimension over 500 ms, unchecked by minus the same
	 * amount; each finish callback sets the title's enabled state from the reported status.
	 */
	class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				MyAnimationUtils
						.editShow(
								title,
								rel,
								500,
								(int) getResources().getDimension(
										R.dimen.updowan_height2),
								new Animationfinishlistener() {

									@Override
									public void finish(boolean status) {
										title.setEnabled(status);
									}
								});
			} else {
				MyAnimationUtils
						.editShow(
								title,
								rel,
								500,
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

	@Override
	public void onClick(View v) {
		// A tap on the popup container resets the menu's selection state and hides the popup; the
		// left button closes the screen. Other ids, including the right button, fall through with
		// no action.
		switch (v.getId()) {
		case R.id.menu_rel:
			myPullDowanMenuView.relSelectStatus();
			menu_rel.setVisibility(View.GONE);
			break;
		case R.id.left:
			finish();
			break;
		}
	}

	/**
	 * The list and grid refresh and load callbacks only show a toast.
	 */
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
		showToast("onScroll");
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
			// The eight options are built only on the first open; later opens reuse them but still
			// build a new adapter.
			if (mList.size() == 0) {
				for (int i = 0; i < 8; i++) {
					MenuTag tag = new MenuTag();
					tag.setId(i);
					tag.setName("position:" + i);
					mList.add(tag);
				}
			}
			simpAdapter = new SimpAdapter(this, mList);
			menu_list.setAdapter(simpAdapter);
			menu_rel.setVisibility(View.VISIBLE);
		}
		if (is_change == 0) {
			mListViewEx.setVisibility(View.VISIBLE);
			main_pull_refresh_view.setVisibility(View.GONE);
		}
		if (is_change == 1) {
			mListViewEx.setVisibility(View.GONE);
			main_pull_refresh_view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One listener serves both the popup list and the grid, so the parent id picks the branch.
		// A popup pick needs this.view, which selected sets first.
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
		// The button's tag must be an Integer. Tag 0 only shows a toast; tags 1 and 2 also scroll
		// the row back to 0, closing it. The status icon is reset in every case.
		int index = (Integer) btn.getTag();
		if (index == 0) {
			showToast("position:" + position + " Tag:"
					+ (Integer) btn.getTag());
		}
		if (index == 1) {
			showToast("position:" + position + " Tag:"
					+ (Integer) btn.getTag());
			view.scrollTo(0, 0);
		}
		if (index == 2) {
			showToast("position:" + position + " Tag:"
					+ (Integer) btn.getTag());
			view.scrollTo(0, 0);
		}
	}

	@Override
	public void hideView(View view, ImageButton btn) {
		// Kept so onScroll can close this row later.
		this.item_view = view;
		this.item_btn = btn;
	}

	@Override
	public void onListItemClick(int position) {
		showToast("点击position：" + position);
	}

	@Override
	public void initCheckBox(CheckBox check, boolean is_click) {
		// Unchecks the previous checkbox only when a different one arrives; reporting the same
		// checkbox again leaves it as is.
		if (checkBox != null&&check.hashCode() != checkBox.hashCode()) {
			checkBox.setChecked(false);
		}
		checkBox = check;
		
	}

	@Override
	public void onListBtnListener(View view, Button btn, int position) {
		// Dispatches on the button's id; any other id does nothing.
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
