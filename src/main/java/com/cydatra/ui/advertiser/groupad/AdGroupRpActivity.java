/*
 * Drives an advertiser screen that shows one shared list of AdInfoBean records either as a
 * swipeable list or as a tiled grid, switched through a pull-down menu. Both adapters receive the
 * same LinkedList, so the two modes render the same data. The grid adapter posts messages to the
 * handler to expand a tile's view, and a background thread grows it in 5-pixel steps; scrolling
 * the tiles collapses it again. Refresh, load and button callbacks respond with toasts, and the
 * title checkbox slides the search bar in or out.
 */
package com.cydatra.ui.advertiser.groupad;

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
import com.cydatra.bean.AdInfoBean;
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

public class AdGroupRpActivity extends BaseActivity implements MyPullDowanMenuView.SelectedListener, OnListListener, AdapterView.OnItemClickListener, ListViewEx.ListScrollListener, ListViewEx.IListViewListener, OnGridListener, View.OnClickListener
		, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Holds the chosen sub-menu row for each menu index; onItemClick writes index to clicked row,
	 * replacing any earlier choice under the same key.
	 */
	Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	/**
	 * Data source for both adapters; the grid and the list are given this same instance.
	 */
	LinkedList<AdInfoBean> list = new LinkedList<AdInfoBean>();
	/**
	 * Sub-menu rows shown in menu_list; filled with eight placeholder tags on the first -1
	 * selection and reused afterward.
	 */
	List<MenuTag> mList = new ArrayList<MenuTag>();
	int index;
	int position;
	/**
	 * View most recently expanded through the handler; it is collapsed to height 0 when a
	 * different one is expanded or the tile area scrolls.
	 */
	View v;
	/**
	 * Last swiped row and its status button, reported through hideView and reset in onScroll.
	 */
	View item_view;
	ImageButton item_btn;

	// 对象
	CheckBox title;
	RelativeLayout rel;// 动画执行的view
	LinearLayout bg_back;
	ImageButton left;
	ImageButton right;
	EditText edit;
	RelativeLayout menu_rel;
	ListView menu_list;
	MyGridView gridView1;// 平铺
	MyScrollView scroll;
	boolean is_move;
	// 下拉菜单
	CheckBox view;
	/**
	 * Checkbox last reported through initCheckBox; a newly reported one unchecks it, so only one
	 * stays checked.
	 */
	CheckBox checkBox;
	MyPullDowanMenuView myPullDowanMenuView;
	ListViewEx mListViewEx;// 列表
	BaseGridViewAdapter gridViewAdapter;
	BaseListAdapter listViewAdapter;
	SimpAdapter simpAdapter;
	PullToRefreshView main_pull_refresh_view;// 平铺

	// 菜单
	int[] menusText = new int[]{
	                            R.string.sp_search_menu_one,
	                            R.string.sp_search_menu_two,
	                            R.string.sp_search_menu_three};
	int[] menusImage = new int[]{
	                             R.drawable.checkedbox_normal,
	                             R.drawable.checkedbox_normal,
	                             R.drawable.checkedbox_normal};

	/**
	 * Loop flag for the growth thread: set before startTread and cleared by message 1 once the
	 * target height is reached, which ends the thread's loop.
	 */
	boolean addHeight = true;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 carries the view to expand in obj and its position in arg1; message 1 is
			// one growth step posted by the thread.
			switch (msg.what) {
				case 0:
					if (v != null) {
						// Comparing hash codes collapses the previously expanded view only when a
						// different view is sent, so resending the same one leaves it alone.
						if (v.hashCode() != ((View) msg.obj).hashCode()) {
							RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) v.getLayoutParams();
							relp.height = 0;
							v.setLayoutParams(relp);

						}
					}
					v = (View) msg.obj;
					// Only a view at height 0 starts growing; one already expanded or expanding
					// gets no second thread.
					if ((v.getHeight() == 0)) {
						addHeight = true;
						position = msg.arg1;
						startTread();
					}
					break;
				case 1:
					RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) v.getLayoutParams();
					// Each step adds 5 px about every 5 ms; with a target of 100 px, twenty steps
					// reach exactly 100, and the next step gives 105, which is clamped back to 100
					// and stops the loop.
					relp.height += 5;
					int z = (int) getResources().getDimension(R.dimen.gridview_hua_height);
					if ((relp.height > z)) {
						relp.height = z;
						v.setLayoutParams(relp);
						// Tag true marks the view as fully expanded.
						v.setTag(true);
						addHeight = false;
					}
					else {
						v.setLayoutParams(relp);
					}
					break;
			}
		}
	};

	/**
	 * Inflates search_represent and wires the title checkbox, back button, sub-menu overlay, grid
	 * with its pull-to-refresh wrapper, scroll view and list, each reporting back to this
	 * activity.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.search_represent);
		left = (ImageButton) findViewById(R.id.left);
		right = (ImageButton) findViewById(R.id.right);
		title = (CheckBox) findViewById(R.id.title);
		title.setText(R.string.ad_home_three);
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

		// 平铺
		gridViewAdapter = new BaseGridViewAdapter(this, handler, Const.ListType.AD_GROUP, list);
		// The handler passed to the grid adapter is how tiles post message 0 to request expansion.
		gridViewAdapter.setmOnGridListener(this);
		gridView1 = (MyGridView) findViewById(R.id.gridView1);
		gridView1.setAdapter(gridViewAdapter);
		gridView1.setOnItemClickListener(this);
		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);

		scroll = (MyScrollView) findViewById(R.id.scroll);
		// Any scroll of the tile area collapses the expanded view and unchecks the last checked
		// checkbox, so nothing stays open while content moves.
		scroll.setScrollViewListener(new ScrillviewScrollListener() {
			@Override
			public void scroll() {
				if (v != null) {
					RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) v.getLayoutParams();
					relp.height = 0;
					v.setLayoutParams(relp);

				}
				if (checkBox != null) {
					if (checkBox.isChecked()) {
						checkBox.setChecked(false);
					}
				}
			}
		});

		// 下拉菜单
		myPullDowanMenuView = (MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
		// Pairs each of the three menu labels with a normal checkbox icon.
		myPullDowanMenuView.initDate(menusText, menusImage, true);
		myPullDowanMenuView.setSelectedListener(this);

		// 列表
		mListViewEx = (ListViewEx) findViewById(R.id.listViewEx);
		listViewAdapter = new BaseListAdapter(this, list, Const.ListType.AD_GROUP);
		mListViewEx.setAdapter(listViewAdapter);
		listViewAdapter.setmOnListListener(this);
		mListViewEx.setmListScrollListener(this);
		// Both pull directions are enabled; their callbacks arrive in onRefresh and onLoadMore.
		mListViewEx.setPullLoadEnable(true);
		mListViewEx.setPullRefreshEnable(true);
		mListViewEx.setXListViewListener(this);

	}

	/**
	 * The loop only sends message 1 every 5 ms while addHeight is true; the height changes
	 * themselves run on the handler's thread.
	 */
	void startTread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 展示列表动画
				try {
					while (addHeight) {
						Thread.sleep(5);
						handler.sendEmptyMessage(1);
					}
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Tapping the overlay hides the sub-menu and resets the pull-down menu's selection
			// state.
			case R.id.menu_rel:// 单击下拉
				myPullDowanMenuView.relSelectStatus();
				menu_rel.setVisibility(View.GONE);
				break;

			case R.id.left:// 返回
				finish();
				break;
		}
	}

	/**
	 * List pull-down and pull-up callbacks; they only show a toast and load nothing.
	 */
	@Override
	public void onRefresh() {
		showToast("list刷新");
	}

	@Override
	public void onLoadMore() {
		showToast("list加载");
	}

	/**
	 * Grid pull-down and pull-up callbacks; like the list ones, they only show a toast.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		showToast("gridview刷新");
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		showToast("gridview加载");
	}

	/**
	 * When the list scrolls, the last swiped row snaps back to its start and its status icon
	 * resets, using the references stored by hideView.
	 */
	@Override
	public void onScroll() {
		if (item_view != null) {
			item_view.scrollTo(0, 0);
		}
		if (item_btn != null) {
			item_btn.setImageResource(R.drawable.dylb_xz);
		}
	}

	/**
	 * is_change picks the action: -2 closes the sub-menu, -1 opens it, 0 shows the list, 1 shows
	 * the grid; the checkbox is kept so onItemClick can label it.
	 */
	@Override
	public void selected(Object index, CheckBox view, int is_change) {
		this.view = view;
		if (is_change == -2) {

			menu_rel.setVisibility(View.GONE);
		}
		if (is_change == -1) {
			showToast("menu点击：" + index);
			// Rows are created only once, so reopening the menu does not duplicate them.
			if (mList.size() == 0) {

				for (int i = 0; i < 8; i++) {
					MenuTag tag = new MenuTag();
					tag.setId(i);
					tag.setName("position:" + i);
					mList.add(tag);
				}
			}
			if (simpAdapter == null) {
				simpAdapter = new SimpAdapter(this, mList);
				menu_list.setAdapter(simpAdapter);
			}
			menu_rel.setVisibility(View.VISIBLE);
		}
		if (is_change == 0) {// 列表
			mListViewEx.setVisibility(View.VISIBLE);
			main_pull_refresh_view.setVisibility(View.GONE);
		}
		if (is_change == 1) {// 平铺
			mListViewEx.setVisibility(View.GONE);
			main_pull_refresh_view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A sub-menu pick stores the row for the current index, closes the overlay and writes the
		// row's name onto the checkbox kept by selected, so selected must have run first.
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

	/**
	 * The button's tag chooses the action and must be an Integer; tags 1 and 2 also scroll the row
	 * back to 0, closing its swiped buttons, while tag 0 leaves it open.
	 */
	@Override
	public void onListBtnListener(HorizontalScrollView view, Button btn, ImageButton btn_status, int position) {
		btn_status.setImageResource(R.drawable.dylb_xz);
		int index = (Integer) btn.getTag();
		if (index == 0) {
			showToast("position:" + position + " Tag:" + (Integer) btn.getTag());
		}
		if (index == 1) {
			showToast("position:" + position + " Tag:" + (Integer) btn.getTag());
			view.scrollTo(0, 0);
		}
		if (index == 2) {
			showToast("position:" + position + " Tag:" + (Integer) btn.getTag());
			view.scrollTo(0, 0);
		}
	}

	/**
	 * Only stores the row and button for onScroll to reset later; it hides nothing itself.
	 */
	@Override
	public void hideView(View view, ImageButton btn) {
		this.item_view = view;
		this.item_btn = btn;
	}

	@Override
	public void onListItemClick(int position) {
		showToast("点击position：" + position);
	}

	/**
	 * Unchecks the stored checkbox when a different one arrives, then stores the new one; is_click
	 * is not read.
	 */
	@Override
	public void initCheckBox(CheckBox check, boolean is_click) {
		if (checkBox != null) {
			if (check.hashCode() != checkBox.hashCode()) {
				checkBox.setChecked(false);
			}
		}
		this.checkBox = check;
	}

	// 头控件按钮操作
	class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// Checked moves rel by the updowan_height2 dimension over 500 ms, unchecked by its
			// negative; the title's enabled state follows the status passed to finish.
			if (isChecked) {

				MyAnimationUtils.editShow(title, rel, 500, (int) getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
					@Override
					public void finish(boolean status) {
						title.setEnabled(status);
					}
				});
			} else {

				MyAnimationUtils.editShow(title, rel, 500, -(int) getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
					@Override
					public void finish(boolean status) {
						title.setEnabled(status);
					}
				});
			}
		}
	}


	/**
	 * Overload that identifies buttons by view id rather than tag; the toast joins the name
	 * directly to the position, so button2 at position 4 shows button24.
	 */
	@Override
	public void onListBtnListener(View view, Button btn, int position) {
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
