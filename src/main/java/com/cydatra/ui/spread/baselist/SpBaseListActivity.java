/*
 * Shows a filterable, pageable list of AdInfoBean records in either a ListViewEx or a grid inside
 * a PullToRefreshView, and lets the user act on items through per-row buttons. initView resolves
 * the list type from the intent extras, seeds the filter map from the menu tags, wires every view
 * and sends the first NormalListReq. Every server call goes through LaunchProtocol with this
 * activity as callback, and onSuccess dispatches on the request class: list replies replace or
 * extend norList, action replies trigger a refresh, and share replies open the share popup. The
 * field action must be set before each normalListReq, because the reply handler reads it again to
 * decide between replacing and appending.
 */
package com.cydatra.ui.spread.baselist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import com.cydatra.bean.ShareInfo;
import com.cydatra.config.Config;
import com.cydatra.config.Const.ListType;
import com.cydatra.config.Const.MenuType;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.CallbackShareReq;
import com.cydatra.http.protocol.request.GetAdKindReq;
import com.cydatra.http.protocol.request.GetShareReq;
import com.cydatra.http.protocol.request.IncreasePriceReq;
import com.cydatra.http.protocol.request.IsIncreasePriceReq;
import com.cydatra.http.protocol.request.NormalListReq;
import com.cydatra.http.protocol.request.SpeciallyReq;
import com.cydatra.http.protocol.response.GetAdKindResp;
import com.cydatra.http.protocol.response.GetShareResp;
import com.cydatra.http.protocol.response.NormalListResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.BaseGridViewAdapter;
import com.cydatra.ui.adapter.BaseListAdapter;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.listener.Animationfinishlistener;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.ui.listener.ScrillviewScrollListener;
import com.cydatra.ui.listener.ShareWeiboListener;
import com.cydatra.ui.spread.adapter.SimpAdapter;
import com.cydatra.ui.spread.myincome.SpMyIncomeActivity;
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
import com.cydatra.view.SharePopupWindow;
import com.cydatra.view.WindownSpAgentDetaMarkUp;
import com.cydatra.view.WindownSpInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpBaseListActivity extends BaseActivity implements
        MyPullDowanMenuView.SelectedListener, OnListListener,
        AdapterView.OnItemClickListener, ListViewEx.IListViewListener, ListViewEx.ListScrollListener,
        OnGridListener, View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
        ShareWeiboListener {
    MyPullDowanMenuView myPullDowanMenuView;
    ListViewEx mListViewEx;
    ListView menu_list;
    RelativeLayout menu_rel;
    RelativeLayout rel;
    SimpAdapter simpAdapter;
    LinearLayout bg_back;
    BaseGridViewAdapter gridViewAdapter;
    BaseListAdapter listViewAdapter;
    MyGridView gridView1;
    PullToRefreshView main_pull_refresh_view;
    ImageButton left;
    CheckBox title, view;
    TextView right;
    EditText edit;
    MyScrollView scroll;
    ImageButton item_btn;
    CheckBox checkBox;
    Object key;
    View item_view;
    /**
     * Current filter value per menu tag; the whole map is sent with every NormalListReq, so a
     * change here narrows the next query.
     */
    Map<Object, Integer> map = new HashMap<Object, Integer>();
    Map<Integer, String> mList;
    List<String> menusText = new ArrayList<String>();
    boolean addHeight = true, is_move;
    int click_position = -1, position, count;
    Enum type, type2;
    /**
     * Read twice per request: by NormalListReq when the request is built, and by onSuccess when
     * its reply arrives.
     */
    int action = 1;// 1刷新 2加载
    ArrayList<String> list;
    /**
     * Single backing list shared by both adapters, so list and grid always show the same rows.
     */
    LinkedList<AdInfoBean> norList = new LinkedList<AdInfoBean>();
    /**
     * Row index whose button was pressed last; later share reports are sent against this position,
     * and -1 means no button has been pressed yet.
     */
    int share_position = -1;
    int click_item_index = -1;
    Map<Object, Map<Integer, String>> menu_map;//菜单
    String search_text;
    ShareInfo mShareInfo = new ShareInfo();
    SharePopupWindow mSharePopupWindow;

    @Override
    public void initView() {
        setContentView(R.layout.search_represent);
        left = (ImageButton) findViewById(R.id.left);
        right = (TextView) findViewById(R.id.right);
        title = (CheckBox) findViewById(R.id.title);
        title.setOnCheckedChangeListener(new TitleCheckBoxListener());

        // Ad kinds are fetched only when GetMenuData has none yet; onSuccess here handles that
        // reply only through the base-class call.
        if (GetMenuData.getAllKind(null).size() == 0) {
            LaunchProtocol(new GetAdKindReq(), new GetAdKindResp(),
                    R.string.wait, this);
        }

        // Clears any share type left in the application object so onResume does not report a stale
        // share for this screen.
        MyApplication.get().setShare_type("");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            type = (Enum) bundle.get("type");
        // The two "_two" variants are folded into their base type for all requests and adapters,
        // and type2 remembers which variant was opened.
        if (type == ListType.SP_SEARCHRP_two) {
            type2 = ListType.SP_SEARCHRP_two;
            type = ListType.SP_SEARCHRP;
        }

        if (type == ListType.SP_MINERP_two) {
            type2 = ListType.SP_MINERP_two;
            type = ListType.SP_MINERP;
        }
        // Every menu tag starts at filter value 0; the blocks below may overwrite one tag with the
        // "key" extra.
        menu_map = GetMenuData.getMenuTag(type);
        Iterator<Object> it = menu_map.keySet().iterator();
        while (it.hasNext()) {
            Object str = it.next();
            map.put(str, 0);
        }

        // For the variants "key" is the STATUS preset only; the SP_SEARCHRP block below skips
        // SP_SEARCHRP_two. type2 is set only when the extras supplied a type, so bundle is
        // non-null in these blocks.
        if (type2 == ListType.SP_SEARCHRP_two) {
            type = ListType.SP_SEARCHRP;
            right.setText(R.string.sp_home_btn1);
            title.setText(R.string.sp_search_rp_title);
            map.put(MenuType.STATUS, bundle.getInt("key"));
        }
        if (type2 == ListType.SP_MINERP_two) {
            type = ListType.SP_MINERP;
            right.setText(R.string.sp_home_btn4);
            title.setText(R.string.sp_my_rp_title);
            map.put(MenuType.STATUS, bundle.getInt("key"));
        }
        // type can only equal SP_SEARCHRP if it came from the extras, so bundle is non-null here;
        // this plain entry presets the KIND filter instead of STATUS.
        if (type == ListType.SP_SEARCHRP && type2 == null) {
            right.setText(R.string.sp_home_btn1);
            title.setText(R.string.sp_search_rp_title);
            map.put(MenuType.KIND, bundle.getInt("key"));
        }
        if (type == ListType.SP_MINERP) {
            right.setText(R.string.sp_home_btn4);
            title.setText(R.string.sp_my_rp_title);
        }
        if (type == ListType.SP_GROUPRP) {
            right.setText(R.string.sp_home_btn1);
            title.setText(R.string.sp_group_rp_title);
        }
        if (type == ListType.SP_SPECIALRP) {
            right.setText(R.string.sp_home_btn1);
            title.setText(R.string.sp_special_rp_title);
        }

        // 实例化分享窗口
        mSharePopupWindow = new SharePopupWindow(SpBaseListActivity.this,
                popWindItemsOnClick);
        edit = (EditText) findViewById(R.id.edit);
        // Enter on the search field hides the keyboard and reloads from the first page with the
        // typed title as filter; returning false leaves the key event unconsumed.
        edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideInputMethod();
                    action = 1;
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
        gridViewAdapter = new BaseGridViewAdapter(this, handler, type, norList);
        gridViewAdapter.setmOnGridListener(this);
        gridView1 = (MyGridView) findViewById(R.id.gridView1);
        gridView1.setAdapter(gridViewAdapter);
        gridView1.setOnItemClickListener(this);
        main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        main_pull_refresh_view.setOnFooterRefreshListener(this);
        main_pull_refresh_view.setOnHeaderRefreshListener(this);
        scroll = (MyScrollView) findViewById(R.id.scroll);
        // Any scroll of the grid collapses the currently opened grid button view and unchecks the
        // open row checkbox, so at most one item stays expanded.
        scroll.setScrollViewListener(new ScrillviewScrollListener() {

            @Override
            public void scroll() {
                if (v != null) {
                    ListButtonAnimation.transactionHint(
                            SpBaseListActivity.this, v);
                    v = null;
                }
                if (checkBox != null && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
            }
        });
        myPullDowanMenuView = (MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
        // The variants and plain SP_SEARCHRP pass the preset "key" to the menu view so its labels
        // match the filter map; other types start with no preset.
        if (type2 != null && type2 == ListType.SP_SEARCHRP_two) {
            myPullDowanMenuView.setType2(type2);
            myPullDowanMenuView.initDate(menu_map, true, type,
                    bundle == null ? 0 : bundle.getInt("key"));
        } else if (type2 != null && type2 == ListType.SP_MINERP_two) {
            myPullDowanMenuView.setType2(type2);
            myPullDowanMenuView.initDate(menu_map, true, type,
                    bundle == null ? 0 : bundle.getInt("key"));
        } else if (type == ListType.SP_SEARCHRP) {
            myPullDowanMenuView.initDate(menu_map, true, type,
                    bundle == null ? 0 : bundle.getInt("key"));
        } else {
            myPullDowanMenuView.initDate(menu_map, true);
        }
        myPullDowanMenuView.setSelectedListener(this);
        mListViewEx = (ListViewEx) findViewById(R.id.listViewEx);
        list = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            list.add("不好啊:" + i);
        }
        listViewAdapter = new BaseListAdapter(this, norList, type);
        mListViewEx.setAdapter(listViewAdapter);
        listViewAdapter.setmOnListListener(this);
        mListViewEx.setmListScrollListener(this);
        // Load-more starts enabled; onSuccess turns it off once a reply returns fewer rows than a
        // full page.
        mListViewEx.setPullLoadEnable(true);
        mListViewEx.setPullRefreshEnable(true);
        mListViewEx.setXListViewListener(this);
        // First load: action is still its initial 1, so the reply replaces norList.
        normalListReq("");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus)
            HandlePushSelect.new_userShow(edit, SpBaseListActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local type shadows the list-type field and holds the share channel name.
        String type = MyApplication.get().getShare_type();
        // A non-empty channel with a pressed row reports the share once through CallbackShareReq,
        // using a different numeric code per channel name, and then clears the channel. If no row
        // was pressed, the method returns early and the channel stays set.
        if (!type.equals("")) {
            if (share_position == -1)
                return;
            if (type.equals("WEIXIN")) {
                LaunchProtocol(new CallbackShareReq(mShareInfo.getId(), 3,
                        share_position), new NormalResp(), R.string.wait, this);
            }
            if (type.equals("WXPYQ")) {
                LaunchProtocol(new CallbackShareReq(mShareInfo.getId(), 2,
                        share_position), new NormalResp(), R.string.wait, this);
            }
            if (type.equals("QQ")) {
                LaunchProtocol(new CallbackShareReq(mShareInfo.getId(), 1,
                        share_position), new NormalResp(), R.string.wait, this);
            }
            if (type.equals("QQZONE")) {
                LaunchProtocol(new CallbackShareReq(mShareInfo.getId(), 5,
                        share_position), new NormalResp(), R.string.wait, this);
            }
            MyApplication.get().setShare_type("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_rel:
                // Tapping the dimmed overlay closes the open drop-down menu and hides the overlay.
                myPullDowanMenuView.relSelectStatus();
                menu_rel.setVisibility(View.GONE);
                break;
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // From the SP_MINERP list the right button opens the income screen; from any other
                // type it reopens this activity as SP_MINERP. Both paths finish this instance.
                if (type == ListType.SP_MINERP) {
                    startActivity(new Intent(this, SpMyIncomeActivity.class));
                } else {
                    startActivity(new Intent(this, SpBaseListActivity.class)
                            .putExtra("type", ListType.SP_MINERP));
                }

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        action = 1;// 刷新
        normalListReq("");
    }

    @Override
    public void onLoadMore() {
        action = 2;// 更多
        // Paging uses the id of the last loaded item as the cursor; an empty list sends "", which
        // loads the first page.
        normalListReq(norList.size() > 0 ? norList.getLast().getId() : "");
    }

    /**
     * 刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        action = 1;// 刷新
        normalListReq("");
    }

    /**
     * 更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        action = 2;// 更多
        normalListReq(norList.size() > 0 ? norList.getLast().getId() : "");
    }

    @Override
    public void onScroll() {
        // Resets the row that was swiped open, as reported by hideView, and restores its status
        // icon.
        if (item_view != null)
            item_view.scrollTo(0, 0);
        if (item_btn != null)
            item_btn.setImageResource(R.drawable.dylb_xz);
    }

    /**
     * Stores the tag and its CheckBox for onItemClick. is_change selects the effect: -2 hides the
     * options overlay, -1 fills and shows the option list for key, 0 switches to list mode and 1
     * switches to grid mode.
     */
    @Override
    public void selected(Object key, CheckBox view, int is_change) {
        this.key = key;
        this.view = view;
        if (is_change == -2) {
            menu_rel.setVisibility(View.GONE);
        }

        if (is_change == -1) {
            mList = menu_map.get(key);
            simpAdapter = new SimpAdapter(this, mList);
            menu_list.setAdapter(simpAdapter);
            simpAdapter.setInitSelected(key, map);

            menu_rel.setVisibility(View.VISIBLE);
        }

        if (is_change == 0) {
            mListViewEx.setVisibility(View.VISIBLE);
            main_pull_refresh_view.setVisibility(View.GONE);
        }

        if (is_change == 1) {
            mListViewEx.setVisibility(View.GONE);
            main_pull_refresh_view.setVisibility(View.VISIBLE);
            HandlePushSelect.upslide(this, edit);
        }
    }

    @Override
    public void onListItemClick(int position) {
        click_item_index = position;
        // A user id of "0" gets a MyDialog instead of the details screen.
        if (MyApplication.get().getUser_2().getId().equals("0")) {
            MyDialog dialog = new MyDialog(SpBaseListActivity.this,
                    R.style.MyDialog);
            dialog.show();
        } else {
            // Request code 10 pairs with onActivityResult, which reloads the list when the details
            // screen returns result 10 with data.
            startActivityForResult(
                    (new Intent(this, SpAgentDetails.class)).putExtra("type",
                            type).putExtra("object", norList.get(position)),
                    10);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.menu_list) {
            menu_rel.setVisibility(View.GONE);
            // The row position is mapped to a filter value by taking the position-th key in
            // mList's key iteration order. For example, keys iterating as 0, 3, 5 with position 1
            // store 3, so option rows must keep that same order.
            Iterator<Integer> it = mList.keySet().iterator();
            List<Integer> its = new ArrayList<Integer>();
            while (it.hasNext()) {
                its.add(it.next());
            }
            map.put(key, its.get(position));
            // Writes the chosen label onto the menu CheckBox saved by selected(), unchecks it, and
            // reloads from page one with the new filter.
            this.view.setText(mList.get(its.get(position)));
            this.view.setChecked(false);
            action = 1;// 刷新
            normalListReq("");
        }

        if (parent.getId() == R.id.gridView1) {
            if (MyApplication.get().getUser_2().getId().equals("0")) {
                MyDialog dialog = new MyDialog(SpBaseListActivity.this,
                        R.style.MyDialog);
                dialog.show();
            } else {
                click_item_index = position;
                // Before opening details, collapses any expanded grid button view and open
                // checkbox so they are closed on return.
                if (v != null) {
                    ListButtonAnimation.transactionHint(
                            SpBaseListActivity.this, v);
                    v = null;
                }
                if (checkBox != null && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
                startActivityForResult(
                        (new Intent(this, SpAgentDetails.class)).putExtra(
                                "type", type).putExtra("object",
                                norList.get(position)), 10);
            }

        }
    }

    /**
     * Called from list rows; the status icon is reset before dispatching on the button id.
     */
    @Override
    public void onListBtnListener(HorizontalScrollView view, Button btn,
                                  ImageButton btn_status, int position) {
        click_position = position;
        if (MyApplication.get().getUser_2().getId().equals("0")) {
            MyDialog dialog = new MyDialog(SpBaseListActivity.this,
                    R.style.MyDialog);
            dialog.show();
        } else {
            btn_status.setImageResource(R.drawable.dylb_xz);
            whatDoneItemBtn(btn.getId(), position);
        }
    }

    /**
     * Called from grid cells; closes the expanded grid state first. whatDoneItemBtn still checks
     * the user id.
     */
    @Override
    public void onListBtnListener(View view, Button btn, int position) {
        click_position = position;
        if (v != null) {
            ListButtonAnimation.transactionHint(SpBaseListActivity.this, v);
            v = null;
        }
        if (checkBox != null && checkBox.isChecked()) {
            checkBox.setChecked(false);
        }
        whatDoneItemBtn(btn.getId(), position);

    }

    @Override
    public void hideView(View view, ImageButton btn) {
        item_view = view;
        item_btn = btn;
    }

    @Override
    public void initCheckBox(CheckBox check, boolean is_click) {

        // Keeps only one row checkbox checked: a different box than the previous one unchecks the
        // previous one before it is remembered.
        if (checkBox != null) {
            if (check.hashCode() != checkBox.hashCode())
                checkBox.setChecked(false);
        }
        checkBox = check;
    }

    /**
     * Grid button view currently shown as expanded, set by the handler below and cleared whenever
     * it is collapsed.
     */
    View v;
    // 网格项按钮视图由适配器通过消息传回
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message code 0 carries the View to remember as the expanded grid button
                    // view; other codes are ignored.
                    v = (View) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    void hintGridviewBtn() {
        if (v != null) {
            // Collapses the remembered view at once by setting its height to 0, without the
            // animation used elsewhere.
            RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            relp.height = 0;
            v.setLayoutParams(relp);
            v = null;
        }
        if (checkBox != null && checkBox.isChecked()) {
            checkBox.setChecked(false);
        }
    }

    void isIncreasePriceReq(int status, String dyRecord_id, int position,
                            String reason) {
        // Sends a SpeciallyReq, whose success branch in onSuccess reloads the list.
        LaunchProtocol(new SpeciallyReq(status, dyRecord_id, position, reason),
                new NormalResp(), R.string.wait, this);
    }

    /**
     * Sends the search text, the full filter map, the paging cursor and the current action;
     * callers must set action first.
     */
    void normalListReq(String id) {
        String title_edit = edit.getText().toString();
        LaunchProtocol(
                new NormalListReq(type, title_edit, map, id, action),
                new NormalListResp(), R.string.wait, this);
    }

    @Override
    public void shareWeiboSuc(String type) {
        // Weibo shares are reported directly from the listener with code 4, rather than through
        // onResume.
        LaunchProtocol(
                new CallbackShareReq(mShareInfo.getId(), 4, share_position),
                new NormalResp(), R.string.wait, this);
    }

    void whatDoneItemBtn(int bid, final int position) {

        if (MyApplication.get().getUser_2().getId().equals("0")) {
            MyDialog dialog = new MyDialog(SpBaseListActivity.this,
                    R.style.MyDialog);
            dialog.show();
        } else {
            // Recorded before any branch so share and callback requests refer to this row.
            share_position = position;
            // Button and list type choose the action: button1 shares in SP_SEARCHRP or asks for a
            // reason in SP_GROUPRP and SP_SPECIALRP; button2 shares in SP_GROUPRP or opens the
            // mark-up window in SP_SPECIALRP; button3 shares in SP_SPECIALRP. Any other
            // combination does nothing.
            if (bid == R.id.button1) {

                if (type == ListType.SP_SEARCHRP) {
                    LaunchProtocol(new GetShareReq(
                                    norList.get(position).getAd_id(), 1),
                            new GetShareResp(), R.string.wait, this);
                }
                if (type == ListType.SP_GROUPRP) {

                    WindownSpInput windownSpInput = new WindownSpInput(
                            SpBaseListActivity.this);
                    windownSpInput.show(left);
                    windownSpInput
                            .setOnDataListener(new WindownSpInput.OnInputDataListener() {

                                @Override
                                public void onOk(String reason) {
                                    // Confirming the reason sends status 0 with the row's ad id;
                                    // cancelling sends nothing.
                                    isIncreasePriceReq(0,
                                            norList.get(position).getAd_id(),
                                            position, reason);
                                }

                                @Override
                                public void onCancel(String reason) {
                                }
                            });
                }
                if (type == ListType.SP_SPECIALRP) {

                    WindownSpInput windownSpInput = new WindownSpInput(
                            SpBaseListActivity.this);
                    windownSpInput.show(left);
                    windownSpInput
                            .setOnDataListener(new WindownSpInput.OnInputDataListener() {

                                @Override
                                public void onOk(String reason) {
                                    isIncreasePriceReq(0,
                                            norList.get(position).getAd_id(),
                                            position, reason);
                                }

                                @Override
                                public void onCancel(String reason) {
                                }
                            });
                }
            }
            if (bid == R.id.button2) {
                if (type == ListType.SP_GROUPRP) {
                    LaunchProtocol(new GetShareReq(
                                    norList.get(position).getAd_id(), 2),
                            new GetShareResp(), R.string.wait, this);
                }
                if (type == ListType.SP_SPECIALRP) {

                    WindownSpAgentDetaMarkUp editPop = new WindownSpAgentDetaMarkUp(
                            SpBaseListActivity.this);
                    editPop.show(left);
                    editPop.setOnDataListener(new WindownSpAgentDetaMarkUp.OnDataListener() {
                        @Override
                        public void onOk(String money, String reason) {
                            // An empty amount sends no request, so the mark-up window closes
                            // without effect.
                            if (!money.equals("")) {
                                LaunchProtocol(
                                        new IncreasePriceReq(money,
                                                norList.get(position)
                                                        .getAd_id(), reason,
                                                position), new NormalResp(),
                                        R.string.wait, SpBaseListActivity.this);
                            }
                        }

                        @Override
                        public void onCancel(String money, String reason) {
                        }
                    });
                }
            }
            if (bid == R.id.button3) {
                if (type == ListType.SP_SPECIALRP) {
                    LaunchProtocol(new GetShareReq(
                                    norList.get(position).getAd_id(), 3),
                            new GetShareResp(), R.string.wait, this);
                }
            }
        }

    }

    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        // Every reply ends both pull indicators, whatever request it answers.
        mListViewEx.stopLoadMore();
        mListViewEx.stopRefresh();
        main_pull_refresh_view.onFooterRefreshComplete();
        main_pull_refresh_view.onHeaderRefreshComplete();
        if (req instanceof NormalListReq) {
            LinkedList<AdInfoBean> lt = ((NormalListResp) resp).getmList();
            // With every_count at 10, a reply of 7 rows disables load-more; a refresh with 10 rows
            // re-enables it.
            if (lt.size() < Config.every_count) {
                mListViewEx.setPullLoadEnable(false);
            }
            if (action == 1) {
                norList.clear();
                if (lt.size() < Config.every_count) {
                    mListViewEx.setPullLoadEnable(false);
                } else {
                    mListViewEx.setPullLoadEnable(true);
                }
            } else {
                // An empty page during load-more returns before touching the adapters, leaving the
                // list as it was.
                if (lt.size() == 0)
                    return;
            }
            norList.addAll(lt);
            // Both adapters receive the same norList instance after it is updated.
            listViewAdapter.setmList(norList);
            gridViewAdapter.setmList(norList);
        }

        if (req instanceof IncreasePriceReq) {//加价
            // A successful price increase reloads from page one and clears the remembered item
            // index.
            action = 1;
            normalListReq("");
            click_item_index = -1;
        }

        if (req instanceof IsIncreasePriceReq) {
            action = 1;
            normalListReq("");
            click_item_index = -1;
        }

        // After a share is reported, the list reloads from page one.
        if (req instanceof CallbackShareReq) {
            action = 1;
            normalListReq("");
        }

        if (req instanceof SpeciallyReq) {
            action = 1;
            normalListReq("");
        }

        if (req instanceof GetShareReq) {//获取分享数据
            // The share info is kept in mShareInfo so the onResume and Weibo callbacks can send
            // its id; the popup is centred over the window and routes Weibo success back to
            // shareWeiboSuc.
            mShareInfo = ((GetShareResp) resp).getmShareInfo();
            mSharePopupWindow.showAtLocation((View) findViewById(R.id.left),Gravity.CENTER, 0, 0);
            mSharePopupWindow.setmShareInfo(mShareInfo);
            mSharePopupWindow.setShareWeiboListener(this);

        }
    }

    @Override
    public void onException(Exception e, Request req, Response resp) {
        super.onException(e, req, resp);
        // Failed requests also end both pull indicators so the refresh and load-more states do not
        // stay active.
        main_pull_refresh_view.onFooterRefreshComplete();
        main_pull_refresh_view.onHeaderRefreshComplete();
        mListViewEx.stopLoadMore();
        mListViewEx.stopRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10 && resultCode == 10 && data != null) {
            action = 1;
            normalListReq("");
            click_item_index = -1;
        }
    }

    class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking the title moves rel by the updowan_height2 dimension over 500 ms and
            // unchecking moves it back by the same amount. On finish, title's enabled state is set
            // to the status the animation reports.
            if (isChecked) {
                MyAnimationUtils.editShow(title, rel, 500,
                        (int) getResources().getDimension(R.dimen.updowan_height2),
                        new Animationfinishlistener() {
                            @Override
                            public void finish(boolean status) {
                                title.setEnabled(status);
                            }
                        });
            } else {
                MyAnimationUtils.editShow(title, rel, 500,
                        -(int) getResources().getDimension(R.dimen.updowan_height2),
                        new Animationfinishlistener() {
                            @Override
                            public void finish(boolean status) {
                                title.setEnabled(status);
                            }
                        });
            }
        }
    }

    private View.OnClickListener popWindItemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any item in the share popup dismisses it; the switch has only a default case, so no
            // item adds further handling here.
            mSharePopupWindow.dismiss();

            switch (v.getId()) {
                default:
                    break;
            }
        }

    };
}
