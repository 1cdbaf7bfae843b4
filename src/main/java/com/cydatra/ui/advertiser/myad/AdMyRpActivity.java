/*
 * Runs a screen that switches between a swipeable list and a pull-to-refresh grid, chosen from a
 * drop-down menu, and shows an overlay list for picking menu values. Tapping a grid item grows one
 * of its views in 5-pixel steps: a worker thread posts step messages to `handler`, which changes
 * the layout on the main thread until the view reaches a fixed dimension. Shared fields link the
 * callbacks: `v` is the view being grown, `addHeight` tells the worker thread when to stop,
 * `checkBox` is the open grid checkbox, and `item_view`/`item_btn` are the last swiped list row.
 * The refresh and load callbacks only show toasts.
 */
package com.cydatra.ui.advertiser.myad;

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
 * Implements every listener interface itself, so this one instance is registered as the callback
 * for the menu, list, grid, clicks and both pull directions.
 */
public class AdMyRpActivity extends BaseActivity implements MyPullDowanMenuView.SelectedListener, OnListListener, AdapterView.OnItemClickListener, ListViewEx.ListScrollListener, ListViewEx.IListViewListener, OnGridListener, View.OnClickListener ,PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    ImageButton left,right;
    CheckBox title;
    EditText edit;
    RelativeLayout rel,menu_rel;
    LinearLayout bg_back;
    MyGridView gridView1;
    BaseGridViewAdapter gridViewAdapter;
    MyPullDowanMenuView myPullDowanMenuView;
    MyScrollView scroll;
    CheckBox checkBox,view;
    boolean is_move;
    ListViewEx mListViewEx;
    BaseListAdapter listViewAdapter;
    View item_view;
    ImageButton item_btn;
    ListView menu_list;
    PullToRefreshView main_pull_refresh_view;
    /**
     * Stores a menu_list position under the current `index`; a later pick under the same key
     * replaces the earlier one.
     */
    Map<Integer, Integer> map=new HashMap<Integer,Integer>();
    /**
     * Filled with eight tags the first time the overlay menu is opened, then reused by
     * `simpAdapter`.
     */
    List<MenuTag> mList = new ArrayList<MenuTag>();
    SimpAdapter simpAdapter;
    int index,position;
    /**
     * Menu labels, matched by array position with `menusImage`, so both arrays must keep the same
     * length.
     */
    int[] menusText = { R.string.sp_search_menu_one,
            R.string.sp_search_menu_five, R.string.sp_search_menu_six,
            R.string.sp_search_menu_three };
    int[] menusImage = { R.drawable.checkedbox_normal,
            R.drawable.checkedbox_normal, R.drawable.checkedbox_normal,
            R.drawable.checkedbox_normal, };


    @Override
    public void initView() {
        // The layout must be set before any findViewById call, or the lookups return null.
        setContentView(R.layout.search_represent);
        left=(ImageButton)findViewById(R.id.left);
        right=(ImageButton)findViewById(R.id.right);

        title=(CheckBox)findViewById(R.id.title);
        title.setText(R.string.ad_home_one);
        title.setOnCheckedChangeListener(new TitleCheckBoxListener());

        edit=(EditText)findViewById(R.id.edit);
        rel=(RelativeLayout)findViewById(R.id.rel);
        bg_back=(LinearLayout)findViewById(R.id.bg_back);
        left.setOnClickListener(this);
        right.setOnClickListener(this);

        menu_rel=(RelativeLayout)findViewById(R.id.menu_rel);
        menu_rel.setOnClickListener(this);
        menu_list=(ListView)findViewById(R.id.menu_list);
        menu_list.setOnItemClickListener(this);
        bg_back=(LinearLayout)findViewById(R.id.bg_back);

        // Gives the grid adapter this activity's handler; the what 0 messages handled below carry
        // a View in obj and an item position in arg1.
        gridViewAdapter=new BaseGridViewAdapter(this,handler,Const.ListType.SP_SPECIALRP,new LinkedList<>());
        gridViewAdapter.setmOnGridListener(this);
        gridView1=(MyGridView)findViewById(R.id.gridView1);
        gridView1.setAdapter(gridViewAdapter);
        gridView1.setOnItemClickListener(this);
        main_pull_refresh_view=(PullToRefreshView)findViewById(R.id.main_pull_refresh_view);
        main_pull_refresh_view.setOnFooterRefreshListener(this);
        main_pull_refresh_view.setOnHeaderRefreshListener(this);

        scroll=(MyScrollView)findViewById(R.id.scroll);
        // Scrolling collapses the grown view to zero height and unchecks the open checkbox, so no
        // expanded state is left while the content moves.
        scroll.setScrollViewListener(new ScrillviewScrollListener() {
            @Override
            public void scroll() {
                if (v!=null) {
                    RelativeLayout.LayoutParams relp=(RelativeLayout.LayoutParams)v.getLayoutParams();
                    relp.height=0;
                    v.setLayoutParams(relp);
                }

                if (checkBox!=null && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
            }
        });


        myPullDowanMenuView = (MyPullDowanMenuView)findViewById(R.id.myPullDowanMenuView);
        myPullDowanMenuView.initDate(menusText, menusImage, true);
        myPullDowanMenuView.setSelectedListener(this);

        mListViewEx=(ListViewEx)findViewById(R.id.listViewEx);
        ArrayList<String> list=new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            list.add("不好啊:"+i);
        }

        // Starts empty; rows come only from whatever later fills the adapter's list.
        listViewAdapter=new BaseListAdapter(this,new LinkedList<>(),Const.ListType.AD_MINE);
        mListViewEx.setAdapter(listViewAdapter);
        listViewAdapter.setmOnListListener(this);
        mListViewEx.setmListScrollListener(this);
        // Turns on both pull directions, which route to onRefresh and onLoadMore through
        // setXListViewListener.
        mListViewEx.setPullLoadEnable(true);
        mListViewEx.setPullRefreshEnable(true);
        mListViewEx.setXListViewListener(this);
    }

    /**
     * Written on the main thread by the handler and read in a loop by the worker thread from
     * startTread; clearing it ends that loop.
     */
    boolean addHeight=true;
    /**
     * The view currently being grown; the scroll listener and message 0 collapse it.
     */
    View v;
    // what 0: collapse the previous grid item panel and start expanding the new one; what 1: grow it by one step
    @SuppressLint("HandlerLeak")
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Views are compared by hashCode, so a repeated message for the same view does
                    // not collapse it.
                    if(v!=null && v.hashCode()!=((View)msg.obj).hashCode()){
                        RelativeLayout.LayoutParams relp=(RelativeLayout.LayoutParams)v.getLayoutParams();
                        relp.height=0;
                        v.setLayoutParams(relp);
                    }

                    v=(View)msg.obj;
                    // Growth starts only from height 0, so tapping a view that is already laid out
                    // taller does not start a second worker thread.
                    if (v.getHeight()==0) {
                        addHeight=true;
                        position=msg.arg1;
                        startTread();
                    }
                    break;
                case 1:
                    RelativeLayout.LayoutParams relp=(RelativeLayout.LayoutParams)v.getLayoutParams();
                    // For example, if the dimension resolves to 100 px, twenty steps reach exactly
                    // 100 (not greater), and the 21st computes 105 and is clamped to 100.
                    relp.height=relp.height+5;

                    int allHeight=(int)getResources().getDimension(R.dimen.gridview_hua_height);
                    if (relp.height>allHeight) {
                        relp.height=allHeight;
                        v.setLayoutParams(relp);
                        // The tag value true marks the view as fully grown.
                        v.setTag(true);
                        // The worker may still post one more message after this, and it clamps to
                        // the same height again.
                        addHeight=false;
                    }else {
                        v.setLayoutParams(relp);
                    }
                    break;
            }
        };
    };

    /**
     * Posts a what 1 message every 5 ms until `addHeight` is false; `handler` was created on the
     * activity's thread, so its layout changes run there and not on this thread.
     */
    void startTread(){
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


    //标题栏checkbox监听
    class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Checked moves `rel` by the positive updowan_height2 dimension over 500 ms, and
            // unchecked moves it back by the negative value; each finish callback sets the title's
            // enabled state from the reported status.
            if (isChecked) {
                MyAnimationUtils.editShow(title, rel, 500, (int) getResources().getDimension(R.dimen.updowan_height2),
                        new Animationfinishlistener() {
                            @Override
                            public void finish(boolean status) {
                                title.setEnabled(status);
                            }
                        });
            }else {
                MyAnimationUtils.editShow(title, rel, 500, -(int) getResources().getDimension(R.dimen.updowan_height2),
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
        switch (v.getId()) {
            case R.id.menu_rel:
                // Resets the menu's selection state before hiding the overlay, so tapping outside
                // the list closes the menu.
                myPullDowanMenuView.relSelectStatus();
                menu_rel.setVisibility(View.GONE);
                break;
            case R.id.left:
                finish();
                break;
        }
    }

    //list刷新
    @Override
    public void onRefresh() {
        // List pull-to-refresh only shows a toast; no data is reloaded.
        showToast("list刷新");
    }

    //list加载
    @Override
    public void onLoadMore() {
        showToast("list加载");
    }

    //gridView刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Grid header and footer pulls also only show toasts.
        showToast("gridview刷新");
    }

    //gridView加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        showToast("gridview加载");
    }
    //list滑动事件
    @Override
    public void onScroll() {
        // When the list scrolls, the last swiped row is scrolled back to offset 0 and its button
        // icon is reset.
        if (item_view!=null) {
            item_view.scrollTo(0, 0);
        }
        if (item_btn!=null) {
            item_btn.setImageResource(R.drawable.dylb_xz);
        }
    }

    //下拉菜单点击事件
    @Override
    public void selected(Object index, CheckBox view, int is_change) {
        // Keeps the menu checkbox so onItemClick can write the chosen name into it; values of
        // is_change other than -2, -1, 0 and 1 change nothing.
        this.view=view;
        if (is_change==-2) {
            menu_rel.setVisibility(View.GONE);
        }
        if (is_change==-1) {
            showToast("menu点击："+index);
            // The size check fills the tags only once, so reopening the menu does not add
            // duplicates; the adapter is likewise created only once.
            if (mList.size()==0) {
                for (int i = 0; i < 8; i++) {
                    MenuTag tag=new MenuTag();
                    tag.setId(i);
                    tag.setName("position:"+i);
                    mList.add(tag);
                }
            }
            if (simpAdapter==null) {
                simpAdapter=new SimpAdapter(this, mList);
                menu_list.setAdapter(simpAdapter);
            }
            menu_rel.setVisibility(View.VISIBLE);
        }

        // 0 shows the list and hides the grid, and 1 does the reverse.
        if (is_change==0) {
            mListViewEx.setVisibility(View.VISIBLE);
            main_pull_refresh_view.setVisibility(View.GONE);
        }
        if (is_change==1) {
            mListViewEx.setVisibility(View.GONE);
            main_pull_refresh_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId()==R.id.menu_list) {
            // Relies on selected having run first; otherwise `this.view` is null and setText
            // throws.
            map.put(index, position);
            menu_rel.setVisibility(View.GONE);
            this.view.setText(mList.get(position).getName());
            this.view.setChecked(false);
            showToast("menuposition:"+position);
        }
        if (parent.getId()==R.id.gridView1) {
            showToast("gridposition:"+position);
        }
    }

    @Override
    public void onListBtnListener(HorizontalScrollView view, Button btn, ImageButton btn_status, int position) {
        btn_status.setImageResource(R.drawable.dylb_xz);
        // The button tag must be an Integer; tag 0 only shows a toast, while 1 and 2 also scroll
        // the row back to offset 0.
        int index=(Integer)btn.getTag();
        if (index==0) {
            showToast("position:"+position+" Tag:"+(Integer)btn.getTag());
        }
        if (index==1) {
            showToast("position:"+position+" Tag:"+(Integer)btn.getTag());
            view.scrollTo(0, 0);
        }
        if (index==2) {
            showToast("position:"+position+" Tag:"+(Integer)btn.getTag());
            view.scrollTo(0, 0);
        }
    }

    @Override
    public void hideView(View view, ImageButton btn) {
        // Remembered so that onScroll can reset this row later.
        this.item_view=view;
        this.item_btn=btn;
    }

    @Override
    public void onListItemClick(int position) {
        showToast("点击position："+position);
    }

    @Override
    public void initCheckBox(CheckBox check, boolean is_click) {
        // Unchecks the previously stored checkbox when a different one arrives, so at most one
        // grid checkbox stays checked.
        if (checkBox!=null && check.hashCode()!=checkBox.hashCode()) {
            checkBox.setChecked(false);
        }
        checkBox=check;
    }

    @Override
    public void onListBtnListener(View view, Button btn, int position) {
        // Buttons with any other id are ignored.
        if (btn.getId()==R.id.button1) {
            showToast("button1"+position);
        }
        if (btn.getId()==R.id.button2) {
            showToast("button2"+position);
        }
        if (btn.getId()==R.id.button3) {
            showToast("button3"+position);
        }
    }
}
