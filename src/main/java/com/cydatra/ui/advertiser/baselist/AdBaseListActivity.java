/*
 * Shows a searchable, filterable screen of ad records in either a list view (ListViewEx) or a grid
 * view (MyGridView inside a PullToRefreshView), with both adapters fed the same norList.
 * Searching, pulling to refresh, loading more, picking a filter option and returning from the
 * details screen all go through normalListReq. normalListReq sends an AdNormalListReq built from
 * the search text, the filter map, a cursor id and the shared action flag. onSuccess then either
 * replaces or extends norList according to action, so action must be set before every request. Row
 * buttons go through whatDoneItemBtn to send IsIncreasePriceReq, and a successful reply removes
 * that row. Open row state (the saved view v, checkBox, item_view) is collapsed on scrolls and
 * clicks.
 */
package com.cydatra.ui.advertiser.baselist;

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
import android.widget.TextView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Config;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdNormalListReq;
import com.cydatra.http.protocol.request.IsIncreasePriceReq;
import com.cydatra.http.protocol.response.AdNormalListResp;
import com.cydatra.http.protocol.response.NormalListResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.adapter.AdBaseGridViewAdapter;
import com.cydatra.ui.advertiser.adapter.AdBaseListAdapter;
import com.cydatra.ui.advertiser.costs.AdMyCostsActivity;
import com.cydatra.ui.details.AdAgentDetails;
import com.cydatra.ui.listener.Animationfinishlistener;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.ui.listener.ScrillviewScrollListener;
import com.cydatra.ui.spread.adapter.SimpAdapter;
import com.cydatra.utils.GetMenuData;
import com.cydatra.utils.HandlePushSelect;
import com.cydatra.utils.ListButtonAnimation;
import com.cydatra.view.ListViewEx;
import com.cydatra.view.MyAnimationUtils;
import com.cydatra.view.MyDialog;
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
 * 基本列表
 */
public class AdBaseListActivity extends BaseActivity implements
        MyPullDowanMenuView.SelectedListener, OnListListener, AdapterView.OnItemClickListener,
        ListViewEx.ListScrollListener, ListViewEx.IListViewListener, OnGridListener, View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    LinearLayout bg_back;
    ImageButton left;
    MyPullDowanMenuView myPullDowanMenuView;
    ListViewEx mListViewEx;
    ListView menu_list;
    RelativeLayout menu_rel;
    AdBaseListAdapter listViewAdapter;
    AdBaseGridViewAdapter gridViewAdapter;
    MyGridView gridView1;
    TextView right;

    /**
     * Read from the intent extra "type" and compared by identity against the Const.ListType
     * constants; stays null when the intent has no extras, and then none of the title branches
     * match.
     */
    Enum type;
    /**
     * Options of the filter menu that is currently open, reloaded from menu_map in selected when
     * is_change is -1; onItemClick turns a row position into one of its keys.
     */
    Map<Integer, String> mList;
    /**
     * Filter menus for this list type, keyed by menu key; built from type, so type must be read
     * first.
     */
    Map<Object, Map<Integer, String>> menu_map;
    SimpAdapter simpAdapter;
    /**
     * Last checkbox reported by initCheckBox; it is unchecked on scroll and on row or grid clicks
     * so at most one stays open.
     */
    CheckBox checkBox;
    CheckBox title;
    /**
     * 下拉刷新控件
     */
    PullToRefreshView main_pull_refresh_view;
    MyScrollView scroll;
    RelativeLayout rel;
    EditText edit;
    /**
     * 选择按钮的key
     */
    Object key;
    /**
     * 选择按钮的数据
     */
    Map<Object, Integer> map = new HashMap<>();
    List<String> menusText = new ArrayList<>();
    CheckBox view;//当前选中的view
    boolean is_move;
    boolean addHeight = true;
    /**
     * Position of the row whose button was last clicked.
     */
    int click_position = -1;
    /**
     * Row view last reported by hideView; onScroll scrolls it back to x = 0.
     */
    View item_view;
    ImageButton item_btn;
    // 1: 刷新, 2: 加载更多
    int action = 1;
    /**
     * 列表数据
     */
    LinkedList<AdInfoBean> norList = new LinkedList<>();
    /**
     * View saved by the handler from message what 0; the hide animation is played on it once, and
     * then it is cleared.
     */
    View v;

    /**
     * type is read before menu_map and both adapters are built, because all of them take it; the
     * final normalListReq("") loads the first page while action is still 1.
     */
    @Override
    public void initView() {
        setContentView(R.layout.search_represent);
        left = (ImageButton) findViewById(R.id.left);
        right = (TextView) findViewById(R.id.right);
        title = (CheckBox) findViewById(R.id.title);
        title.setOnCheckedChangeListener(new TitleCheckBoxListener());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = (Enum) bundle.get("type");
        }
        // Each known list type sets its own title and right-button label; an unknown type keeps
        // the layout's defaults.
        if (type == Const.ListType.AD_MINE) {
            right.setText(R.string.ad_home_four);
            title.setText(R.string.ad_mine_title);
        }
        if (type == Const.ListType.AD_GROUP) {
            right.setText(R.string.ad_home_one);
            title.setText(R.string.ad_group_title);
        }

        if (type == Const.ListType.AD_SPECIAL) {
            right.setText(R.string.ad_home_one);
            title.setText(R.string.ad_special_title);
        }

        menu_map = GetMenuData.getMenuTag(type);
        edit = (EditText) findViewById(R.id.edit);
        /**
         * 搜索按钮监听
         */
        edit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter starts a fresh search: action 1 with an empty id makes onSuccess replace
                // the list. Returning false lets the key event continue to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    action = 1;
                    String id = "";
                    normalListReq(id);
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

        /**
         * gridView
         */
        gridViewAdapter = new AdBaseGridViewAdapter(AdBaseListActivity.this, handler, type, norList);
        // The grid adapter reports button and checkbox events back through OnGridListener, and
        // posts views through the handler.
        gridViewAdapter.setmOnGridListener(this);
        gridView1 = (MyGridView) findViewById(R.id.gridView1);
        gridView1.setAdapter(gridViewAdapter);
        gridView1.setOnItemClickListener(this);

        /**
         * 下拉刷新控件
         */
        main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        main_pull_refresh_view.setOnFooterRefreshListener(this);
        main_pull_refresh_view.setOnHeaderRefreshListener(this);

        scroll = (MyScrollView) findViewById(R.id.scroll);
        scroll.setScrollViewListener(new ScrillviewScrollListener() {

            @Override
            public void scroll() {
                // Scrolling the grid collapses the saved hint view and closes any open checkbox,
                // the same cleanup done on grid item clicks.
                if (v != null) {
                    ListButtonAnimation.transactionHint(AdBaseListActivity.this,
                            v);
                    v = null;
                }
                if (checkBox != null && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }

            }
        });


        myPullDowanMenuView = (MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
        // Fills the dropdown filter bar with this type's menus; its selections come back through
        // selected.
        myPullDowanMenuView.initDate(menu_map, true);
        myPullDowanMenuView.setSelectedListener(this);
        mListViewEx = (ListViewEx) findViewById(R.id.listViewEx);

        listViewAdapter = new AdBaseListAdapter(AdBaseListActivity.this, norList, type);
        mListViewEx.setAdapter(listViewAdapter);
        listViewAdapter.setmOnListListener(this);
        mListViewEx.setmListScrollListener(this);
        // Load-more starts enabled; onSuccess turns it off when a page comes back short.
        mListViewEx.setPullLoadEnable(true);
        mListViewEx.setPullRefreshEnable(true);
        mListViewEx.setXListViewListener(this);

        // Empty id plus action 1 means the first page replaces whatever is in norList.
        normalListReq("");
    }

    /**
     * 监听弹出以页面加载完成
     * */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs each time the window gains focus, once layout is complete, rather than during
        // initView.
        if (hasFocus) {
            HandlePushSelect.new_userShow(edit, AdBaseListActivity.this);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 保存需要隐藏的check
                    v = (View) msg.obj;
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the dimmed area around the option list resets the dropdown's selected state
            // and hides the list.
            case R.id.menu_rel:
                myPullDowanMenuView.relSelectStatus();
                menu_rel.setVisibility(View.GONE);
                break;
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // AD_MINE opens the costs screen; AD_GROUP and AD_SPECIAL open this activity again
                // with AD_MINE.
                if (type == Const.ListType.AD_MINE) {// 我的广告 -> 我的消耗
                    Intent intent = new Intent(AdBaseListActivity.this, AdMyCostsActivity.class);
                    startActivity(intent);
                }
                if (type == Const.ListType.AD_GROUP) {// 团队广告 -> 我的广告
                    Intent intent = new Intent(AdBaseListActivity.this, AdBaseListActivity.class).putExtra("type", Const.ListType.AD_MINE);
                    startActivity(intent);
                }
                if (type == Const.ListType.AD_SPECIAL) {// 专线广告 -> 我的广告
                    Intent intent = new Intent(AdBaseListActivity.this, AdBaseListActivity.class).putExtra("type", Const.ListType.AD_MINE);
                    startActivity(intent);
                }

                // The current screen finishes after the right button for every type, so a new list
                // screen replaces this one instead of stacking on it.
                finish();
                break;
            default:
                break;
        }

    }

    //ListViewEx
    @Override
    public void onRefresh() {
        // action 1 and an empty id make the reply replace the list.
        action = 1;
        String id = "";
        normalListReq(id);
    }

    @Override
    public void onLoadMore() {
        action = 2;
        // The last loaded item's id acts as the cursor for the next page; with an empty list it
        // falls back to "", while action stays 2, so the reply is appended.
        String id = norList.size() > 0 ? norList.getLast().getId() : "";
        normalListReq(id);
    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Grid-mode counterpart of onRefresh, with the same request.
        action = 1;
        String id = "";
        normalListReq(id);
    }

    //加载更多
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Grid-mode counterpart of onLoadMore, with the same cursor rule.
        action = 2;
        String id = norList.size() > 0 ? norList.getLast().getId() : "";
        normalListReq(id);
    }

    //ListViewEx
    @Override
    public void onScroll() {
        //滑动关闭所有选项
        if (item_view != null) {
            // Resets the horizontal swipe of the open row and restores its status icon, so no row
            // stays swiped while the list moves.
            item_view.scrollTo(0, 0);
        }
        if (item_btn != null) {
            item_btn.setImageResource(R.drawable.dylb_xz);
        }

    }

    //MyPullDowanMenuView
    @Override
    public void selected(Object key, CheckBox view, int is_change) {
        // key and view are kept so that a later pick in menu_list knows which filter to set and
        // which checkbox label to update.
        this.key = key;
        this.view = view;
        // is_change codes: -2 hides the option list, -1 opens it for key, 0 switches to list mode,
        // 1 switches to grid mode.
        if (is_change == -2) {
            menu_rel.setVisibility(View.GONE);
        }
        if (is_change == -1) {
            mList = menu_map.get(key);//多选时,用于得到id的对应值
            simpAdapter = new SimpAdapter(AdBaseListActivity.this, mList);
            menu_list.setAdapter(simpAdapter);
            // Marks the option already chosen for this key in map, so that reopening a menu shows
            // the current filter.
            simpAdapter.setInitSelected(key, map);
            menu_rel.setVisibility(View.VISIBLE);
        }
        if (is_change == 0) {
            //加载列表模式
            mListViewEx.setVisibility(View.VISIBLE);
            main_pull_refresh_view.setVisibility(View.GONE);
        }
        if (is_change == 1) {
            //加载网格模式
            mListViewEx.setVisibility(View.GONE);
            main_pull_refresh_view.setVisibility(View.VISIBLE);
            HandlePushSelect.upslide(AdBaseListActivity.this, edit);
        }
    }

    int position;

    /**
     * 增价广告/拒绝增价广告
     */
    void isIncreasePriceReq(int status, String dyRecord_id, int position) {

        LaunchProtocol(new
                        IsIncreasePriceReq(status, dyRecord_id, position),
                new NormalListResp(), R.string.wait, AdBaseListActivity.this);
    }

    void normalListReq(String id) {
        // The search box text is sent as the title filter; this local name hides the title
        // CheckBox field inside the method.
        String title = edit.getText().toString();
        // map carries every filter chosen so far, keyed by menu key, so filters combine with the
        // search text.
        LaunchProtocol(
                new AdNormalListReq(type, 0, title, map, id, action),
                new AdNormalListResp(), R.string.wait, AdBaseListActivity.this);

    }

    //AdBaseListAdapter
    @Override
    public void onListItemClick(int position) {
        // When the current user's id is the string "0", a MyDialog is shown instead of opening
        // details.
        if (MyApplication.get().getUser_2().getId().equals("0")) {
            MyDialog dialog = new MyDialog(this, R.style.MyDialog);
            dialog.show();
        } else {
            //跳转到详情
            startActivityForResult((new Intent(AdBaseListActivity.this,
                            AdAgentDetails.class).putExtra("type", type).
                            putExtra("object", norList.get(position))),
                    10);

        }
    }

    //MenuList
    int count;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The option list and the grid share this listener, so the parent id picks the branch.
        if ((parent.getId() == R.id.menu_list)) {
            menu_rel.setVisibility(View.GONE);
            // The row position is used as an index into mList's key iteration order. For example,
            // keys iterated as 3, 7, 9 and position 1 store 7 under key and label the checkbox
            // with mList.get(7).
            Iterator<Integer> it = mList.keySet().iterator();

            List<Integer> its = new ArrayList<Integer>();
            while (it.hasNext()) {
                its.add(it.next());
            }
            map.put(key, its.get(position));
            this.view.setText(mList.get(its.get(position)));
            // Unchecking closes the dropdown tab that opened this option list.
            this.view.setChecked(false);

            // A filter change reloads from the first page and replaces the list.
            action = 1;
            String id_s = "";
            normalListReq(id_s);
        }
        // The same user check applies here as in onListItemClick. Any open hint view or checkbox
        // is collapsed before details open.
        if ((parent.getId() == R.id.gridView1)) {
            //同上
            if (MyApplication.get().getUser_2().getId().equals("0")) {
                MyDialog dialog = new MyDialog(this, R.style.MyDialog);
                dialog.show();
            } else {
                if (v != null) {
                    ListButtonAnimation.transactionHint(AdBaseListActivity.this,
                            v);
                    v = null;
                }
                if (checkBox != null && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
                //跳转到详情
                startActivityForResult((new Intent(AdBaseListActivity.this,
                                AdAgentDetails.class).putExtra("type", type).
                                putExtra("object", norList.get(position))),
                        10);

            }

        }
    }

    //normal listButton
    @Override
    public void onListBtnListener(View view, final Button btn, final int position) {
        // Collapses any open hint view and checkbox first, so only the tapped row's action is
        // active.
        click_position = position;
        if (v != null) {
            ListButtonAnimation.transactionHint(AdBaseListActivity.this,
                    v);
            v = null;
        }
        if (checkBox != null && checkBox.isChecked()) {
            checkBox.setChecked(false);
        }
        whatDoneItemBtn(btn.getId(), position);
    }

    //sweep listButton
    @Override
    public void onListBtnListener(HorizontalScrollView view, final Button btn, ImageButton btn_status, final int position) {
        // Swipe rows reset their status icon instead of collapsing v and checkBox, then share the
        // same action handling.
        click_position = position;
        btn_status.setImageResource(R.drawable.dylb_xz);
        whatDoneItemBtn(btn.getId(), position);
    }

    /**
     * Only AD_SPECIAL lists act on the buttons: button1 sends status 1 and button2 sends status 0.
     * The row position travels inside the request so that onSuccess can remove that row.
     */
    void whatDoneItemBtn(int index, int position) {
        if (MyApplication.get().getUser_2().getId().equals("0")) {
            MyDialog dialog = new MyDialog(this, R.style.MyDialog);
            dialog.show();
        } else {
            if (index == R.id.button1) {//增价
                if (type == Const.ListType.AD_SPECIAL) {
                    LaunchProtocol(new
                                    IsIncreasePriceReq(1, norList.get(position).getAd_id(), position),
                            new NormalResp(), R.string.wait, AdBaseListActivity.this);
                }
            }
            if (index == R.id.button2) {//拒绝
                if (type == Const.ListType.AD_SPECIAL) {
                    showToast("position:special  拒绝" + position);
                    LaunchProtocol(new
                                    IsIncreasePriceReq(0, norList.get(position).getAd_id(), position),
                            new NormalResp(), R.string.wait, AdBaseListActivity.this);
                }
            }

        }

    }

    @Override
    public void hideView(View view, ImageButton btn) {
        // Remembers the swiped row and its icon so the next onScroll can close them.
        item_view = view;
        item_btn = btn;
    }

    @Override
    public void initCheckBox(CheckBox check, boolean is_click) {
        //设置点击列表隐藏其他check
        if (checkBox != null && check.hashCode() != checkBox.hashCode()) {
            checkBox.setChecked(false);
        }
        checkBox = check;
    }


    @Override
    public void onSuccess(Request req, Response resp) {
        // Both loading widgets are stopped for every reply, whichever view is visible, so neither
        // spinner stays on.
        super.onSuccess(req, resp);
        mListViewEx.stopLoadMore();
        mListViewEx.stopRefresh();
        main_pull_refresh_view.onFooterRefreshComplete();
        main_pull_refresh_view.onHeaderRefreshComplete();

        if (req instanceof AdNormalListReq) {//广告查询
            LinkedList<AdInfoBean> lt = ((AdNormalListResp) resp).getmList();
            // A short page turns off load-more. With every_count 10, a reply of 7 items means no
            // further pulls are offered.
            if (lt.size() < Config.every_count) {
                mListViewEx.setPullLoadEnable(false);
            }
            // A load-more reply with no items returns before the adapters are touched, leaving the
            // list unchanged.
            if (action == 2) {
                /** 加载更多 */
                if (lt.size() == 0) {
                    return;
                }

            } else {
                /** 下拉刷新 */
                norList.clear();
                // A refresh sets load-more from this page's size, so refreshing after reaching the
                // end can turn it back on.
                if (lt.size() < Config.every_count) {
                    mListViewEx.setPullLoadEnable(false);
                } else {
                    mListViewEx.setPullLoadEnable(true);
                }

            }
            // On refresh this fills the list just cleared; on load-more it appends after the
            // existing items.
            norList.addAll(lt);
            listViewAdapter.setmList(norList);
            gridViewAdapter.setmList(norList);
        }

        if (req instanceof IsIncreasePriceReq) {//增价广告/拒绝增价广告
            if (((IsIncreasePriceReq) req).status == 0) {//拒绝
                // A refused row is removed at the position stored in the request.
                norList.remove(((IsIncreasePriceReq) req).position);
                listViewAdapter.setmList(norList);
                gridViewAdapter.setmList(norList);
            }
            if (((IsIncreasePriceReq) req).status == 1) {//增价
                // A row accepted for a price increase is also removed from this list.
                norList.remove(((IsIncreasePriceReq) req).position);
                listViewAdapter.setmList(norList);
                gridViewAdapter.setmList(norList);
            }
        }

    }


    @Override
    public void onException(Exception e, Request req, Response resp) {
        // Stops both loading widgets so a failed request doesn't leave a spinner running; the list
        // itself is left unchanged.
        super.onException(e, req, resp);
        main_pull_refresh_view.onFooterRefreshComplete();
        main_pull_refresh_view.onHeaderRefreshComplete();
        mListViewEx.stopLoadMore();
        mListViewEx.stopRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the first page only when details returns result code 10 with the extra
        // is_refresh set to true.
        if (requestCode == 10 && resultCode == 10) {
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().getBoolean("is_refresh")) {//是否需要刷新
                    action = 1;
                    normalListReq("");
                }
            }
        }
    }


    /**
     * 选择
     */
    class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Checking the title slides rel open by updowan_height2 over 500 ms; unchecking slides
            // it back by the same amount negated. The finish callback sets whether the title is
            // enabled.
            if (isChecked) {
                MyAnimationUtils.editShow(title, rel, 500, (int) getResources()
                        .getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {

                    @Override
                    public void finish(boolean status) {
                        title.setEnabled(status);
                    }
                });
            } else {
                MyAnimationUtils.editShow(title, rel, 500, -(int) getResources()
                        .getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {

                    @Override
                    public void finish(boolean status) {
                        title.setEnabled(status);
                    }
                });

            }

        }

    }

}
