/*
 * Main screen that shows one set of items either as a swipeable list or as a grid inside a
 * pull-to-refresh view, switched through the pull-down menu bar, while the title checkbox slides a
 * search bar in and out. A grid item opens its panel by sending message 0 to the handler, which
 * starts a worker thread that posts message 1 every 5 ms; each message 1 grows the panel by 5 px
 * until it reaches its full height, which clears addHeight and ends the thread. The fields v,
 * checkBox, item_view and item_btn remember the open grid panel, the checked grid checkbox and the
 * swiped list row, so that scrolling can close them again. Refresh and load-more callbacks only
 * show toasts.
 */
package com.cydatra.ui.spread.specialrp;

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
 * @Package com.cydatra.ui.spread.specialrp
 * @Description: 专映人主界面
 */
public class SpSpecialRpActivity extends BaseActivity implements MyPullDowanMenuView.SelectedListener,
        OnListListener, AdapterView.OnItemClickListener, ListViewEx.ListScrollListener,
        ListViewEx.IListViewListener, OnGridListener, View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    ImageButton left, right;
    CheckBox title;
    EditText edit;
    ListViewEx mListViewEx;
    BaseListAdapter listViewAdapter;

    RelativeLayout rel;

    RelativeLayout menu_rel;
    ListView menu_list;
    BaseGridViewAdapter gridViewAdapter;
    MyGridView gridView1;

    View item_view;
    ImageButton item_btn;

    LinearLayout bg_back;

    /**
     * Stores the position picked in menu_list, keyed by the index field.
     */
    Map<Integer, Integer> map = new HashMap<Integer, Integer>();

    /**
     * Dropdown-bar checkbox last passed to selected; onItemClick writes the chosen menu name onto
     * it and unchecks it.
     */
    CheckBox view;
    int index;

    /**
     * Grid position taken from arg1 of the message 0 that opened the current panel.
     */
    int position;

    SimpAdapter simpAdapter;

    /**
     * Menu entries shown in menu_list; filled once, on the first menu open.
     */
    List<MenuTag> mList = new ArrayList<MenuTag>();

    /**
     * 下拉按钮
     * */
    MyPullDowanMenuView myPullDowanMenuView;

    /**
     * Text and image arrays are read in parallel by initDate, so both must keep the same length
     * (two entries here).
     */
    int[] menusText = new int[]{R.string.sp_search_menu_one, R.string.sp_search_menu_four};

    int[] menusImage = new int[]{R.drawable.checkedbox_normal, R.drawable.checkedbox_normal};

    MyScrollView scroll;

    PullToRefreshView main_pull_refresh_view;

    @Override
    public void initView() {

        // The layout must be set before any findViewById call below, or those calls find nothing.
        setContentView(R.layout.search_represent);

        left = (ImageButton) (findViewById(R.id.left));
        right = (ImageButton) (findViewById(R.id.right));

        title = (CheckBox) this.findViewById(R.id.title);
        title.setText(R.string.sp_special_rp_title);
        title.setOnCheckedChangeListener(new TitleCheckBoxListener());

        edit = (EditText) this.findViewById(R.id.edit);

        rel = (RelativeLayout) findViewById(R.id.rel);

        bg_back = (LinearLayout) findViewById(R.id.bg_back);

        left.setOnClickListener(this);
        right.setOnClickListener(this);

        menu_rel = (RelativeLayout) findViewById(R.id.menu_rel);
        menu_rel.setOnClickListener(this);

        menu_list = (ListView) findViewById(R.id.menu_list);
        menu_list.setOnItemClickListener(this);

        bg_back = (LinearLayout) findViewById(R.id.bg_back);

        // The grid adapter gets the handler so that a tapped item can send message 0 with its
        // panel view.
        gridViewAdapter = new BaseGridViewAdapter(SpSpecialRpActivity.this, handler, Const.ListType.SP_SPECIALRP, new LinkedList<>());
        gridViewAdapter.setmOnGridListener(this);

        gridView1 = (MyGridView) this.findViewById(R.id.gridView1);
        gridView1.setAdapter(gridViewAdapter);
        gridView1.setOnItemClickListener(this);

        main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        main_pull_refresh_view.setOnFooterRefreshListener(this);
        main_pull_refresh_view.setOnHeaderRefreshListener(this);

        scroll = (MyScrollView) findViewById(R.id.scroll);
        // On scroll, the open panel is collapsed to height 0 and the checked grid checkbox is
        // cleared, so no expanded panel stays behind while scrolling.
        scroll.setScrollViewListener(new ScrillviewScrollListener() {

            @Override
            public void scroll() {
                if (v != null) {
                    RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) v
                            .getLayoutParams();
                    relp.height = 0;
                    v.setLayoutParams(relp);
                }
                if (checkBox != null && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
            }
        });

        myPullDowanMenuView = (MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
        myPullDowanMenuView.initDate(menusText, menusImage, true);
        myPullDowanMenuView.setSelectedListener(this);

        mListViewEx = (ListViewEx) this.findViewById(R.id.listViewEx);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            list.add("不好啊:" + i);
        }

        // The list adapter starts with an empty list.
        listViewAdapter = new BaseListAdapter(this, new LinkedList<>(), Const.ListType.SP_SPECIALRP);
        mListViewEx.setAdapter(listViewAdapter);
        listViewAdapter.setmOnListListener(this);

        mListViewEx.setmListScrollListener(this);
        mListViewEx.setPullLoadEnable(true);
        mListViewEx.setPullRefreshEnable(true);
        mListViewEx.setXListViewListener(this);
    }

    /**
     * Panel currently open or opening; the handler and the scroll listener both read and write it.
     */
    View v;
    boolean is_move;

    /**
     * Loop flag for the worker thread in startTread; set true before the thread starts and false
     * once the panel reaches full height.
     */
    boolean addHeight = true;

    /**
     * 处理返回消息
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Message 0 carries the tapped panel in obj and its grid position in arg1.
                case 0:
                    // 打开下拉按钮
                    if (v != null && v.hashCode() != ((View) msg.obj).hashCode()) {
                        RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) v
                                .getLayoutParams();
                        relp.height = 0;
                        v.setLayoutParams(relp);
                    }
                    v = (View) msg.obj;
                    // Growth starts only from height 0, so tapping a panel that is already open
                    // starts no second thread.
                    if (v.getHeight() == 0) {
                        addHeight = true;
                        position = msg.arg1;
                        startTread();
                    }

                    break;
                // Example: with a full height of 100 px the height goes 5, 10, …, 100, and the
                // next step (105) is clamped to 100. Messages already queued after the flag clears
                // are clamped the same way.
                case 1:
                    RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) v
                            .getLayoutParams();
                    relp.height = relp.height + 5;
                    int allHeight = (int) getResources().getDimension(R.dimen.gridview_hua_height);

                    if (relp.height > allHeight) {
                        relp.height = allHeight;
                        v.setLayoutParams(relp);
                        // The true tag marks the panel as fully opened.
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
     * Only the worker thread sleeps; every layout change happens in handleMessage on the handler's
     * thread, because views must be changed on the UI thread.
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

    @Override
    public void onClick(View v) {
        // Only menu_rel and left do anything here; right is registered but matches no case.
        switch (v.getId()) {
            case R.id.menu_rel:
                // Tapping the dimmed menu area resets the menu bar's selection state and hides the
                // menu list.
                myPullDowanMenuView.relSelectStatus();
                menu_rel.setVisibility(View.GONE);
                break;
            case R.id.left:
                SpSpecialRpActivity.this.finish();
                break;
        }

    }

    /**
     * This and the next three refresh or load callbacks only show a toast; no data is loaded.
     */
    @Override
    public void onRefresh() {
        super.showToast("list刷新");

    }

    @Override
    public void onLoadMore() {
        super.showToast("list加载");

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        super.showToast("gridview刷新");
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        super.showToast("gridview加载");
    }

    /**
     * Called when the list scrolls: the row that hideView recorded is scrolled back to closed and
     * its status icon is reset.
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
     * 下拉按钮选择监听
     */
    @Override
    public void selected(Object index, CheckBox view, int is_change) {
        // Saved so that onItemClick can write the chosen menu name onto this checkbox.
        this.view = view;
        // 关闭menu_list
        if (is_change == -2) {

            menu_rel.setVisibility(View.GONE);
        }
        // 打开menu_list

        if (is_change == -1) {

            super.showToast("menu点击：" + index);
            // Eight sample entries are built only while the list is empty, and the adapter only
            // while it is null, so later opens reuse both.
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
        // 切换成listview
        if (is_change == 0) {
            mListViewEx.setVisibility(View.VISIBLE);
            main_pull_refresh_view.setVisibility(View.GONE);
        }
        // 切换成gridview
        if (is_change == 1) {
            mListViewEx.setVisibility(View.GONE);
            main_pull_refresh_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // This handler serves both menu_list and gridView1, and tells them apart by the parent
        // view's id.
        if (parent.getId() == R.id.menu_list) {
            map.put(index, position);
            menu_rel.setVisibility(View.GONE);
            // This needs an earlier selected call; otherwise this.view is null here.
            this.view.setText(mList.get(position).getName());
            this.view.setChecked(false);
            super.showToast("menuposition:" + position);
        }
        if (parent.getId() == R.id.gridView1) {
            super.showToast("gridposition:" + position);

        }

    }

    /**
     * listiview button监听事件
     */
    @Override
    public void onListBtnListener(HorizontalScrollView view, Button btn,
                                  ImageButton btn_status, int position) {
        btn_status.setImageResource(R.drawable.dylb_xz);
        // The button's tag holds an Integer action code from 0 to 2; a missing tag would throw a
        // NullPointerException when unboxed.
        int index = (Integer) btn.getTag();
        if (index == 0) {
            super.showToast("position:" + position + " Tag:"
                    + (Integer) btn.getTag());
        }
        if (index == 1) {
            super.showToast("position:" + position + " Tag:"
                    + (Integer) btn.getTag());
            // Actions 1 and 2 also scroll the row back to its closed position.
            view.scrollTo(0, 0);
        }
        if (index == 2) {
            super.showToast("position:" + position + " Tag:"
                    + (Integer) btn.getTag());
            view.scrollTo(0, 0);
        }

    }

    /**
     * 隐藏view
     */
    @Override
    public void hideView(View view, ImageButton btn) {
        // Remembers the swiped-open row and its status button so that onScroll can close them
        // later.
        this.item_view = view;
        this.item_btn = btn;

    }

    /**
     * listview 点击监听
     */
    @Override
    public void onListItemClick(int position) {
        super.showToast("点击：" + position);

    }

    CheckBox checkBox;

    @Override
    public void initCheckBox(CheckBox check, boolean is_click) {
        // 取消上一个选中的checkbox
        if (checkBox != null && check.hashCode() != checkBox.hashCode()) {
            checkBox.setChecked(false);
        }
        this.checkBox = check;
    }

    /**
     *网格button点击事件
     */
    @Override
    public void onListBtnListener(View view, Button btn, int position) {

        // Grid buttons are told apart by view id and not by tag.
        if (btn.getId() == R.id.button1) {
            super.showToast("button1" + position);
        }

        if (btn.getId() == R.id.button2) {
            super.showToast("button2" + position);

        }

        if (btn.getId() == R.id.button3) {
            super.showToast("button3" + position);

        }

    }

    /**
     * Checking the title slides the search bar by updowan_height2 over 500 ms; unchecking slides
     * it back by the negative amount. When the animation ends, the title's enabled state is set to
     * the status the animation reports.
     */
    class TitleCheckBoxListener implements CheckBox.OnCheckedChangeListener {

        @Override

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {

                MyAnimationUtils.editShow(title, rel, 500,
                        (int) getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {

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
}
