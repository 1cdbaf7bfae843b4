/*
 * Shows documents fetched from the server, both as a pull-to-refresh list and as a grid, and lets
 * the user pick one to pass on to SelectRuleActivity. Both views share one LinkedList. Every query
 * goes through normalListReq, which sends the search box text, the menu filter map and the action
 * flag. onSuccess then either replaces the shared list (action 1) or appends to it (action 2) and
 * pushes the result to both adapters. Picking a document from either view, or pressing its select
 * button, bundles it with the SearchDy list from the launching intent and finishes this screen.
 */
package com.cydatra.ui.advertiser.searchrp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.cydatra.bean.SearchDy;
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
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.ui.listener.Animationfinishlistener;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.ui.listener.ScrillviewScrollListener;
import com.cydatra.ui.spread.adapter.SimpAdapter;
import com.cydatra.ui.spread.benefit.SpEditRpActivity;
import com.cydatra.utils.GetMenuData;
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

/**
 * Implements the menu, list, grid, pull-to-refresh and adapter callbacks itself, so all of those
 * views call back into this one activity and share the fields below between callbacks.
 */
public class SelectDocumentActivity extends BaseActivity implements MyPullDowanMenuView.SelectedListener, OnListListener,
                                                                    AdapterView.OnItemClickListener, ListViewEx.ListScrollListener,
                                                                    ListViewEx.IListViewListener, OnGridListener,
                                                                    View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
                                                                    PullToRefreshView.OnHeaderRefreshListener {

    MyPullDowanMenuView     myPullDowanMenuView;
    ListViewEx              mListViewEx;
    /**
     * Current filter value for each menu key, sent with every query. initView seeds it with 1 for
     * the MOREN key and 0 for every other key, and onItemClick overwrites a key with the chosen
     * sub-option value.
     */
    Map<Object, Integer>    map        = new HashMap<Object, Integer>();
    /**
     * Menu definition for AD_SEND_TWO: each menu key maps to its sub-options, keyed by integer
     * value.
     */
    Map<Object, Map<Integer, String>> menu_map;
    /**
     * Menu key last reported by selected(); onItemClick stores the chosen sub-option value under
     * it.
     */
    Object                  key;
    ListView                menu_list;
    /**
     * Sub-options of the key last opened. onItemClick turns a row position into one of these keys
     * by their iteration order.
     */
    Map<Integer, String>    mList;
    /**
     * Menu item checkbox last reported by selected(); it receives the chosen option's text as its
     * label.
     */
    CheckBox                view;
    SimpAdapter             simpAdapter;
    RelativeLayout          menu_rel;
    List<String>            menusText  = new ArrayList<String>();
    ArrayList<String>       list;
    AdSendAdapter           listViewAdapter;
    LinearLayout            bg_back;
    boolean                 addHeight  = true;
    Enum                    type       = Const.ListType.AD_SEND_TWO;
    CheckBox                title;
    ImageButton             left;
    ImageButton             right;
    RelativeLayout          rel;
    EditText                edit;
    MyGridView              gridView1;
    AdSendGridViewAdapter   gridViewAdapter;
    MyScrollView            scroll;
    /**
     * View handed over by the grid adapter as handler message 0. It is passed to
     * ListButtonAnimation.transactionHint and cleared on scroll and before a row button acts, so
     * it is handled at most once.
     */
    View                    v;
    /**
     * Last checkbox reported through initCheckBox. It is unchecked when another one is reported,
     * on scroll, and before a row button acts.
     */
    CheckBox                checkBox;
    int                     click_position = -1;
    /** 下拉刷新加载（更多）动作：1 刷新，2 加载（更多） */
    int                     action     = 1;
    PullToRefreshView       main_pull_refresh_view;
    /**
     * Single backing list shared by the list and grid adapters. Every change to it is followed by
     * setmList on both adapters so the two views show the same documents.
     */
    LinkedList<Document>    norList    = new LinkedList<Document>();
    /**
     * Replaced by the launching intent's "list" extra when extras exist, and forwarded unchanged
     * with the chosen document.
     */
    ArrayList<SearchDy>     SearchDy_list = new ArrayList<SearchDy>();
    int                     position;
    String                  search_text;
    boolean                 is_move;
    /**
     * Row view and its status button last reported through hideView; onScroll resets both.
     */
    View                    item_view;
    ImageButton             item_btn;
    int                     count;
    @SuppressLint("HandlerLeak")
    Handler                 handler = new Handler() {
                                        @Override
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

    @Override
    public void initView() {
        setContentView(R.layout.ad_send);
        left = (ImageButton) findViewById(R.id.left);
        // 定义隐藏层右添加按钮
        right = (ImageButton) findViewById(R.id.right);
        right.setImageResource(R.drawable.zhxz_tj);
        title = (CheckBox) findViewById(R.id.title);
        title.setOnCheckedChangeListener(new TitleCheckBoxListener());
        title.setText(R.string.ad_send_title);
        menu_map = GetMenuData.getMenuTag(Const.ListType.AD_SEND_TWO);
        Iterator<Object> it = menu_map.keySet().iterator();
        while (it.hasNext()) {
            Object ob = it.next();
            // Keys are compared with MOREN by identity. A menu with three keys, for example,
            // starts as MOREN=1 and the other two at 0.
            if (ob == Const.MenuType.MOREN) {
                map.put(ob, 1);
            } else {
                map.put(ob, 0);
            }
        }
        // 搜索框
        edit = (EditText) findViewById(R.id.edit);
        edit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sets action to 1 so the reply replaces the list instead of appending.
                // Returning false leaves the key event unconsumed, so the EditText still receives
                // it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideInputMethod();
                    action=1;
                    normalListReq("");
                }
                return false;
            }
        });

        rel = (RelativeLayout) findViewById(R.id.rel);
        bg_back = (LinearLayout) findViewById(R.id.bg_back);
        left.setOnClickListener(this);
        right.setOnClickListener(this);

        menu_rel = (RelativeLayout) findViewById(R.id.menu_rel);
        menu_rel.setOnClickListener(this);
        menu_list = (ListView) findViewById(R.id.menu_list);
        menu_list.setOnItemClickListener(this);

        bg_back = (LinearLayout) findViewById(R.id.bg_back);
        // The grid adapter is given the handler so it can post views back as message 0.
        gridViewAdapter = new AdSendGridViewAdapter(this, handler, type, norList);
        gridViewAdapter.setmOnGridListener(this);
        gridView1 = (MyGridView) findViewById(R.id.gridView1);
        gridView1.setAdapter(gridViewAdapter);
        gridView1.setOnItemClickListener(this);
        // 带下拉刷新控件
        main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        main_pull_refresh_view.setOnFooterRefreshListener(this);
        main_pull_refresh_view.setOnHeaderRefreshListener(this);
        scroll = (MyScrollView) findViewById(R.id.scroll);
        // Any scroll closes the view posted by the grid adapter and unchecks the last reported
        // checkbox. The row button callbacks run the same cleanup.
        scroll.setScrollViewListener(new ScrillviewScrollListener() {

            @Override
            public void scroll() {
                if (v != null) {
                    ListButtonAnimation.transactionHint(SelectDocumentActivity.this, v);
                    v = null;
                }
                if (checkBox != null) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    }
                }
            }
        });
        // 菜单
        myPullDowanMenuView = (MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
        myPullDowanMenuView.setType(type);
        myPullDowanMenuView.initDate(menu_map, true);
        myPullDowanMenuView.setSelectedListener(this);
        // 列表
        mListViewEx = (ListViewEx) findViewById(R.id.listViewEx);
        list = new ArrayList<String>();
        listViewAdapter = new AdSendAdapter(this, norList, type);
        mListViewEx.setAdapter(listViewAdapter);
        listViewAdapter.setmOnListListener(this);
        mListViewEx.setmListScrollListener(this);
        mListViewEx.setPullLoadEnable(true);
        mListViewEx.setPullRefreshEnable(true);
        mListViewEx.setXListViewListener(this);
        // The first query runs while action still holds its initial 1, so its reply replaces the
        // list. edit is already bound here, which matters because normalListReq reads its text.
        normalListReq("");
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Bundle.getSerializable returns null for a missing key, so extras without "list"
            // leave this field null rather than an empty list.
            SearchDy_list = (ArrayList<SearchDy>) bundle.getSerializable("list");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // menu_rel is the layer behind the sub-menu list. Tapping it resets the menu's selection
        // state and hides the layer.
        case R.id.menu_rel: // 菜单列表部分
            myPullDowanMenuView.relSelectStatus();
            menu_rel.setVisibility(View.GONE);
            break;
        case R.id.left:
            finish();
            break;
        case R.id.right:
            // Request code 10 is the one onActivityResult checks before reloading the list.
            startActivityForResult(new Intent(this, SpEditRpActivity.class).putExtra("type", Const.ListType.AD_SEND_TWO),
                    10);
            break;
        }
    }

    // 云列表刷新请求
    @Override
    public void onRefresh() {
        action = 1;
        normalListReq("");
    }

    // 云列表加载请求
    @Override
    public void onLoadMore() {
        // Load-more appends and passes the last loaded document's id as the paging point. With 20
        // documents loaded, for example, the 20th document's id is sent; an empty list sends an
        // empty string.
        action = 2;
        normalListReq(norList.size() > 0 ? norList.getLast().getId() : "");
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        action = 1;
        normalListReq("");
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Same paging as onLoadMore, triggered from the grid's pull-to-refresh view.
        action = 2;
        normalListReq(norList.size() > 0 ? norList.getLast().getId() : "");
    };

    @Override
    public void selected(Object key, CheckBox view, int is_change) {
        this.key = key;
        this.view = view;
        if (is_change == -2) {
            menu_rel.setVisibility(View.GONE);
        }

        // 有二级菜单
        if (is_change == -1) {
            mList = menu_map.get(key);
            showToast("menu点击：" + key);
            simpAdapter = new SimpAdapter(this, mList);
            menu_list.setAdapter(simpAdapter);
            // Marks the option currently stored for key in map as the selected row.
            simpAdapter.setInitSelected(key, map);
            menu_rel.setVisibility(View.VISIBLE);

        }
        if (is_change == 0) {
            // 显示列表，隐藏宫格
            mListViewEx.setVisibility(View.VISIBLE);
            main_pull_refresh_view.setVisibility(View.GONE);
        }
        if (is_change == 1) {
            // 显示宫格，隐藏列表
            mListViewEx.setVisibility(View.GONE);
            main_pull_refresh_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends one AD_SEND_TWO query with the current search text, filter map and action. id is empty
     * for a refresh and holds the last loaded id for load-more. onSuccess reads the action field
     * when the reply arrives to decide between replacing and appending.
     */
    void normalListReq(String id) {
        String title_edit = edit.getText().toString();
        this.LaunchProtocol(new QueryAdOfficiaReq(Const.ListType.AD_SEND_TWO, title_edit, map, 0, id, action),
                new QueryAdOfficiaResp(), R.string.wait, this);
    }

    /**
     * Checking the title moves rel by the updowan_height2 dimension over 500 ms, and unchecking
     * moves it by the same amount negated. The title's enabled state is set from the status passed
     * to the animation's finish callback.
     */
    class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

    @Override
    public void onListBtnListener(HorizontalScrollView view, Button btn, ImageButton btn_status, int position) {
        click_position =position;
        if (v != null) {
            ListButtonAnimation.transactionHint(SelectDocumentActivity.this, v);
            v = null;
        }
        if (checkBox != null) {
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            }
        }
        btn_status.setImageResource(R.drawable.dylb_xz);
        whatDoneItemBtn(btn.getId(), position);
    }

    @Override
    public void onListBtnListener(View view, Button btn, int position) {
        click_position =position;
        if (v != null) {
            ListButtonAnimation.transactionHint(SelectDocumentActivity.this, v);
            v = null;
        }
        if (checkBox != null) {
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            }
        }
        whatDoneItemBtn(btn.getId(), position);
    }

    /**
     * Dispatches on the button id: button1 deletes, button2 opens the preview page, button3 opens
     * the editor for a result, and button4 picks the document. position indexes norList, so it
     * must be within the current list's size.
     */
    void whatDoneItemBtn(int index, int position) {
        if (index == R.id.button1) {
            // 删除
            this.LaunchProtocol(new DeleteAdOfficialReq(norList.get(position).getOfficial_id(), position), new NormalResp(),
                    R.string.wait, this);
        }
        if (index == R.id.button2) {
            // 预览
            this.startActivity(new Intent(this, DetailWebActivity.class).putExtra("static_url",
                    norList.get(position).getStatic_url()));
        }

        if (index == R.id.button3) {
            // 文章编辑
            startActivityForResult(new Intent(this, SpEditRpActivity.class).putExtra("official_id",
                    norList.get(position).getOfficial_id()).putExtra("type", Const.ListType.SEND).putExtra("is_edit", true),10);
        }
        if (index == R.id.button4) {
            //选择文档页面点击选择
            Bundle bundle = new Bundle();
            // The document and the forwarded SearchDy list go to SelectRuleActivity. finish() then
            // removes this screen from the back stack; the grid tap and list row tap do the same.
            bundle.putSerializable("document", norList.get(position));
            bundle.putSerializable("list", SearchDy_list);
            this.startActivity(new Intent(this, SelectRuleActivity.class).putExtras(
                    bundle));
            finish();
            
        }
    }

    @Override
    public void hideView(View view, ImageButton btn) {
        this.item_view = view;
        this.item_btn = btn;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表项点击事件
        if (parent.getId() == R.id.menu_list) {
            menu_rel.setVisibility(View.GONE);
            Iterator<Integer> it = mList.keySet().iterator();
            List<Integer> its = new ArrayList<Integer>();

            while (it.hasNext()) {
                its.add(it.next());
            }
            map.put(key, its.get(position));
            this.view.setText(mList.get(its.get(position)));
            this.view.setChecked(false);
            action=1;
            normalListReq("");
        }
        if (parent.getId() == R.id.gridView1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("document", norList.get(position));
            bundle.putSerializable("list", SearchDy_list);
            this.startActivity(new Intent(this, SelectRuleActivity.class).putExtras(
                    bundle));
            finish();
        }
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        mListViewEx.stopLoadMore();
        mListViewEx.stopRefresh();
        main_pull_refresh_view.onFooterRefreshComplete();
        main_pull_refresh_view.onHeaderRefreshComplete();
        if (req instanceof DeleteAdOfficialReq) {
            // The index comes from the delete request. Both adapters then get the shortened list.
            norList.remove(((DeleteAdOfficialReq) req).position);
            listViewAdapter.setmList(norList);
            gridViewAdapter.setmList(norList);
        }
        if (req instanceof QueryAdOfficiaReq) {
            LinkedList<Document> lt = ((QueryAdOfficiaResp) resp).getmList();
            // A page shorter than Config.every_count means nothing more is left, so pull-to-load
            // is turned off on the list view; a full page turns it back on.
            if (lt.size() < Config.every_count) {
                mListViewEx.setPullLoadEnable(false);
            } else {
                mListViewEx.setPullLoadEnable(true);
            }
            if (action == 2) {
                // 如果是加载操作，集合长度为0直接return
                if (lt.size() == 0)
                    return;
            } else {
                // A refresh replaces the contents, while a non-empty load-more appends after the
                // existing items. For example, with a page size of 20, having 20 loaded plus a
                // reply of 5 gives 25 and turns pull-to-load off.
                norList.clear();
            }
            norList.addAll(lt);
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
    public void initCheckBox(CheckBox check, boolean is_click) {
        if (checkBox != null) {
            if (check.hashCode() != checkBox.hashCode()) {
                checkBox.setChecked(false);
            }
        }
        checkBox = check;

    }

    @Override
    public void onScroll() {
        if (item_view != null) {
            item_view.scrollTo(0, 0);
        }
        if (item_btn != null) {
            item_btn.setImageResource(R.drawable.dylb_xz);
        }

    }

    @Override
    public void onListItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("document", norList.get(position));
        bundle.putSerializable("list", SearchDy_list);
        this.startActivity(new Intent(this, SelectRuleActivity.class).putExtras(
                bundle));
        finish();
    }
    
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // 编辑页面返回后刷新列表
        if(requestCode==10&&resultCode==10&&data!=null){
            action=1;
            normalListReq("");
        }
    }
}
