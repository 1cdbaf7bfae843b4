/*
 * Shows one of five pickers for an advertisement filter and returns the caller's AdInfoBean with
 * one field filled in. The integer extra "other" chooses the picker: 1 kind, 2 sex, 3 age, 4
 * grade, 5 city. initView reads the extras, then the matching select method shows its panel and
 * wires a listener. Every pick calls setResult with code 20 and an Intent carrying "bean", then
 * finishes. Kind and city data come from DBManager; when that table is empty, a request is
 * launched and onSuccess fills the same lists. In city mode, each ListAdapter constructor rebuilds
 * the shared alphaIndexer and sections that the letter bar and overlay read.
 */
package com.cydatra.ui.advertiser.searchrp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.bean.AdKind;
import com.cydatra.bean.CityBean;
import com.cydatra.bean.ComplexStaffItem;
import com.cydatra.db.DBManager;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetAdKindReq;
import com.cydatra.http.protocol.request.GetRegionAllReq;
import com.cydatra.http.protocol.response.GetAdKindResp;
import com.cydatra.http.protocol.response.GetRegionAllResp;
import com.cydatra.pinyin.PinYin;
import com.cydatra.pinyin.PinyinUtils;
import com.cydatra.ui.BaseActivity;
import com.cydatra.view.MyLetterListView;
import com.cydatra.view.MyLetterListView.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @Description:选择广告其他条件 的页面
 */
public class SelectDyOtherActivity extends BaseActivity implements
        OnScrollListener, OnItemClickListener {
    /**
     * City list. When is_rule is set it carries one header row, so adapter positions and list-view
     * positions differ by one.
     */
    private ListView listview;
    private ListAdapter adapter;
    private MyLetterListView letterListView; // 快速滑动栏控件
    private TextView overlay; // 显示首字母
    private OverlayThread overlayThread; // 显示首字母
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Indexed by list position, not by letter. Only the first row of each letter group holds its
     * letter; the other slots stay null.
     */
    private String[] sections;// 存放存在的汉语拼音首字母
    private Handler handler;
    List<ComplexStaffItem> list = new ArrayList<ComplexStaffItem>(); // 全部数据
    List<ComplexStaffItem> listed = new ArrayList<ComplexStaffItem>(); // 拼音排序数据
    List<ComplexStaffItem> list2 = new ArrayList<ComplexStaffItem>(); // 搜索出的结果
    List<CityBean> mList = new ArrayList<CityBean>(); // 数据源
    Boolean statues = false;
    GridView gridView;
    MyAdapter adapter_kind;
    EditText search_edit;
    CityBean city_bean;
    LinearLayout sex_lin, city_lin, kind_lin, xingji_lin, age_lin;
    RadioGroup group_sex, xingji_group;
    Button sure_btn;
    EditText age_start, age_end;
    /**
     * Selects the panel: 1 kind, 2 sex, 3 age, 4 grade, 5 city. It stays 0 when no extras arrive,
     * and then no panel is set up.
     */
    int other;
    int key;
    ViewGroup view;
    boolean is_set = false;
    boolean is_rule = false; // 是否显示"不限"选项
    List<AdKind> list_kind = new ArrayList<AdKind>();
    String value = "";
    /**
     * Sent back in every result Intent. It is replaced by the "bean" extra when extras exist, so
     * fields the caller already set are returned along with the new choice.
     */
    AdInfoBean bean = new AdInfoBean();

    @Override
    public void initView() {
        setContentView(R.layout.select_dy_other);
        view = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.contact_manager_list, null);
        // The city title is the default; only the kind panel overrides it.
        setTitle(R.string.select_city);
        setBack();
        setRight().setVisibility(View.INVISIBLE);
        Bundle bundle = getIntent().getExtras();
        age_lin = (LinearLayout) findViewById(R.id.age_lin);
        sex_lin = (LinearLayout) findViewById(R.id.sex_lin);
        xingji_lin = (LinearLayout) findViewById(R.id.xingji_lin);

        city_lin = (LinearLayout) findViewById(R.id.city_lin);
        kind_lin = (LinearLayout) findViewById(R.id.kind_lin);
        if (bundle != null) {
            other = bundle.getInt("other");
            bean = (AdInfoBean) bundle.get("bean");
            is_set = bundle.getBoolean("is_set");
            is_rule = bundle.getBoolean("is_rule");
            // is_set only forces the back control visible; it does not change which panel is
            // shown.
            if (is_set) {
                setBack().setVisibility(View.VISIBLE);
            }
        }
        // These are independent checks on distinct values, so at most one select method runs.
        if (other == 1) {
            setTitle(R.string.kind_fenlei);
            selectKind();
        }
        if (other == 2) {
            selectSex();
        }
        if (other == 3) {
            selectAge();
        }
        if (other == 4) {
            selectxingji();
        }
        if (other == 5) {
            selectCity();
        }

    }

    /**
     * Shows only the age panel. On confirm, both fields are copied as raw text with no number or
     * range check, so empty strings, or a start above the end, reach the bean unchanged.
     */
    void selectAge() {
        age_lin.setVisibility(View.VISIBLE);
        sex_lin.setVisibility(View.GONE);
        xingji_lin.setVisibility(View.GONE);

        city_lin.setVisibility(View.GONE);
        kind_lin.setVisibility(View.GONE);
        age_start = (EditText) findViewById(R.id.age_start);
        age_end = (EditText) findViewById(R.id.age_end);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                bean.setAge_start(age_start.getText().toString());

                bean.setAge_end(age_end.getText().toString());
                // Result code 20 is used by every picker in this class, so the returned bean is
                // what tells the choices apart.
                setResult(20,
                        new Intent()
                                .putExtra("bean", bean));
                finish();
            }
        });
    }

    /**
     * Picking a radio button returns at once; there is no confirm step. The six ids map to grades
     * "0" through "5", and any other id, such as -1 after a cleared check, leaves grade as an
     * empty string.
     */
    void selectxingji() {
        age_lin.setVisibility(View.GONE);
        sex_lin.setVisibility(View.GONE);
        xingji_lin.setVisibility(View.VISIBLE);

        city_lin.setVisibility(View.GONE);
        kind_lin.setVisibility(View.GONE);
        xingji_group = (RadioGroup) findViewById(R.id.xingji_group);
        xingji_group
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        String grade = "";
                        if (checkedId == R.id.zero) {
                            grade = "0";
                        }
                        if (checkedId == R.id.one) {
                            grade = "1";
                        }
                        if (checkedId == R.id.two) {
                            grade = "2";
                        }
                        if (checkedId == R.id.three) {
                            grade = "3";
                        }
                        if (checkedId == R.id.four) {
                            grade = "4";
                        }
                        if (checkedId == R.id.five) {
                            grade = "5";
                        }
                        bean.setGrade(grade);
                        setResult(20,
                                new Intent().putExtra("bean", bean));
                        finish();
                    }
                });
    }

    /**
     * Maps buxian to "-1", man to "1" and woman to "0". As with the grade picker, the change
     * listener itself sets the result and finishes.
     */
    void selectSex() {
        age_lin.setVisibility(View.GONE);
        sex_lin.setVisibility(View.VISIBLE);
        xingji_lin.setVisibility(View.GONE);
        city_lin.setVisibility(View.GONE);
        kind_lin.setVisibility(View.GONE);
        group_sex = (RadioGroup) findViewById(R.id.group_sex);
        group_sex.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String sex = "";
                if (checkedId == R.id.buxian) {
                    sex = "-1";
                }
                if (checkedId == R.id.man) {
                    sex = "1";
                }
                if (checkedId == R.id.woman) {
                    sex = "0";
                }
                bean.setSex(sex);
                setResult(20,
                        new Intent().putExtra("bean", bean));
                finish();

            }
        });

    }

    /**
     * Uses cached ad kinds when DBManager has any, putting a synthetic "全部分类" entry with id 0
     * first. Otherwise the grid starts on the empty initial list, and onSuccess swaps in the
     * fetched rows through setList.
     */
    void selectKind() {
        age_lin.setVisibility(View.GONE);
        sex_lin.setVisibility(View.GONE);
        xingji_lin.setVisibility(View.GONE);

        city_lin.setVisibility(View.GONE);
        kind_lin.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.gridView);
        // queryAdType is called twice. The list from the second call is the one the grid uses, and
        // it receives the prepended entry.
        if (DBManager.get().queryAdType().size() > 0) {
            list_kind = DBManager.get().queryAdType();
            AdKind adKind = new AdKind();
            adKind.setId(0);
            adKind.setName("全部分类");
            list_kind.add(0, adKind);
        } else {
            LaunchProtocol(new GetAdKindReq(), new GetAdKindResp(),
                    R.string.wait, this);
        }

        // The adapter is built in both branches, so setList in onSuccess always has an adapter to
        // update.
        adapter_kind = new MyAdapter(this, list_kind);
        gridView.setAdapter(adapter_kind);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Sets up the city list, the optional "不限" header, the letter bar, the search box and the
     * overlay, then loads data. initOverlay has to run before any letter touch, because the letter
     * listener writes to overlay.
     */
    void selectCity() {
        age_lin.setVisibility(View.GONE);
        sex_lin.setVisibility(View.GONE);
        xingji_lin.setVisibility(View.GONE);

        city_lin.setVisibility(View.VISIBLE);
        kind_lin.setVisibility(View.GONE);
        search_edit = (EditText) findViewById(R.id.search_edit);
        listview = (ListView) findViewById(R.id.list_view);
        // The header takes list position 0, which is why the letter listener adds 1 when is_rule
        // is set.
        if (is_rule) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.select_city_item, null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.selectcity_item_height));
            tv.setLayoutParams(lp);
            listview.addHeaderView(tv);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    city_bean = new CityBean();
                    city_bean.setCity_code(0);
                    city_bean.setCity_name("不限");
                    // Choosing the header stores region id "0". city_bean is built, but only
                    // region_id goes into the result; region_name is left as it was.
                    bean.setRegion_id("0");
                    setResult(20, new Intent().putExtra("bean", bean));
                    finish();
                }
            });
        }

        letterListView = (MyLetterListView) findViewById(R.id.myletterlistview);
        letterListView
                .setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Every ListAdapter constructor replaces this map, so this empty one only serves until the
        // first adapter exists.
        alphaIndexer = new HashMap<String, Integer>();
        overlayThread = new OverlayThread();
        // handler is created only here, in city mode, as is overlay; onDestroy uses handler only
        // when overlay is non-null.
        handler = new Handler();

        search_edit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key action is not checked, so both the press and the release of Enter rerun
                // the filter. Clearing list2 and listed first makes the repeat give the same
                // result. Returning false lets the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    list2.clear();
                    for (int i = 0; i < list.size(); i++) {
                        ComplexStaffItem m = list.get(i);
                        PinYin pinYin = m.getPinyin();
                        // Matches against the Chinese name joined to its pinyin string, so typed
                        // hanzi or typed pinyin both match, case-sensitively as String.contains
                        // is.
                        String s = pinYin.getChineseName()
                                + pinYin.getPinyinString();
                        if (s.contains(search_edit.getText().toString())) {
                            list2.add(m);
                        }
                    }
                    listed.clear();
                    // 添加拼音数据
                    for (int i = 97; i < 124; i++) {
                        char b = (char) i;
                        String k = String.valueOf(b);
                        String aa = k + "";
                        for (int j = 0; j < list2.size(); j++) {
                            String index = list2.get(j).getPinyin()
                                    .getIndexKey();
                            if (index.equals(aa)) {
                                listed.add(list2.get(j));
                            }
                        }
                    }
                    // A new adapter is built rather than notifying a data change, because the
                    // constructor is what rebuilds alphaIndexer and sections for the filtered
                    // rows.
                    adapter = new ListAdapter(SelectDyOtherActivity.this,
                            listed, mHandler);
                    listview.setAdapter(adapter);
                    return false;
                }
                return false;
            }

        });
        initOverlay();
        initData();
    }

    /**
     * Wraps each cached CityBean with its PinYin, orders the rows by the same letter loop as the
     * search, and shows that sorted copy. An empty city table defers all of this to onSuccess for
     * GetRegionAllResp.
     */
    public void initData() {
        PinyinUtils.init(this);
        list.clear();
        // An adapter on the still-empty list is set first, so the list view has an adapter while
        // the region request is pending.
        adapter = new ListAdapter(SelectDyOtherActivity.this, list, mHandler);
        listview.setAdapter(adapter);
        if (DBManager.get().queryCities().size() != 0) {
            mList = DBManager.get().queryCities();
            for (int i = 0; i < mList.size(); i++) {
                ComplexStaffItem m = new ComplexStaffItem();
                CityBean mBean = mList.get(i);
                PinYin pinYin = PinYin
                        .buildPinYin(mBean.getCity_name());
                m.setStaff(mBean);
                m.setPinyin(pinYin);
                list.add(m);
            }
            // 添加拼音数据
            for (int i = 97; i < 124; i++) {
                char b = (char) i;
                String k = String.valueOf(b);
                String aa = k + "";
                for (int j = 0; j < list.size(); j++) {
                    String index = list.get(j).getPinyin().getIndexKey();
                    if (index.equals(aa)) {
                        listed.add(list.get(j));
                    }
                }
            }
            adapter = new ListAdapter(SelectDyOtherActivity.this, listed,
                    mHandler);
            listview.setAdapter(adapter);
        } else {
            LaunchProtocol(new GetRegionAllReq(), new GetRegionAllResp(),
                    -1, this);
        }
        // Both scroll callbacks in this class are empty, so the registration has no visible
        // effect.
        listview.setOnScrollListener(this);
    }

    /**
     * Adds the letter bubble as its own window that takes neither focus nor touches, so it floats
     * over the list without catching input. It starts invisible and is removed in onDestroy.
     */
    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(this).inflate(
                R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    @Override
    protected void onDestroy() {
        // overlay exists only in city mode. Cancelling the pending hide and removing the window
        // before super.onDestroy keeps both from outliving the activity; the runnable would
        // otherwise touch a nulled field.
        if (overlay != null) {
            handler.removeCallbacks(overlayThread);
            WindowManager windowManager = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlay);
            overlay = null;
        }
        super.onDestroy();
    }

    /**
     * Adapter for the sorted city rows. Constructing it also rewrites the activity's alphaIndexer
     * and sections from this adapter's own list.
     */
    private class ListAdapter extends BaseAdapter {
        private List<ComplexStaffItem> list;
        private LayoutInflater inflater;
        private Context mContext;
        Handler mHandler;

        public ListAdapter(Context context, List<ComplexStaffItem> list,
                           Handler mHandler) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            this.mContext = context;
            this.mHandler = mHandler;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            // Records the first position of each leading letter. For pinyin "baoding", "beijing",
            // "changsha" this gives B→0 and C→2, with sections[0]="B", sections[1] null and
            // sections[2]="C". If a letter appears again after a different one, its entry is
            // overwritten with the later position.
            for (int i = 0; i < list.size(); i++) {
                String currentStr = getAlpha(list.get(i).getPinyin()
                        .getPinyinString());
                // Position 0 is compared against " ", which getAlpha never returns, so the first
                // row always starts a group.
                String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
                        .getPinyin().getPinyinString()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(list.get(i).getPinyin()
                            .getPinyinString());
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. The holder caches the child views in the tag, so findViewById
            // runs only for freshly inflated rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.staff_list_item, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.staff_relay);
                holder.tou = (LinearLayout) convertView.findViewById(R.id.tou);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ComplexStaffItem mComplexStaffItem = list.get(position);
            final CityBean mStaffItem = mComplexStaffItem.getStaff();
            holder.name.setText(mStaffItem.getCity_name());
            String currentStr = getAlpha(list.get(position).getPinyin()
                    .getPinyinString());
            String previewStr;
            if ((position - 1) >= 0) {
                previewStr = getAlpha(list.get(position - 1).getPinyin()
                        .getPinyinString());
            } else {
                previewStr = " ";
            }
            // The click goes through mHandler rather than finishing here, leaving handleMessage as
            // the single place that writes the city into the bean. The listener sits on the name
            // text, not on the whole row.
            holder.name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = mStaffItem;
                    mHandler.sendMessage(msg);
                }
            });
            // Uses the same comparison as the constructor, so a letter header shows exactly at the
            // positions recorded in alphaIndexer.
            if (!previewStr.equals(currentStr)) {
                holder.tou.setVisibility(View.VISIBLE);
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
                holder.alpha.setTextColor(mContext.getResources().getColor(
                        R.color.red));
            } else {
                holder.alpha.setVisibility(View.GONE);
                holder.tou.setVisibility(View.GONE);
            }
            return convertView;

        }

        private class ViewHolder {
            TextView alpha;
            TextView name;
            LinearLayout tou;
            RelativeLayout mLayout;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    city_bean = (CityBean) msg.obj;
                    bean.setRegion_id(city_bean.getCity_code() + "");
                    bean.setRegion_name(city_bean.getCity_name());
                    setResult(20,
                            new Intent()
                                    .putExtra("bean", bean));
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    // 设置view隐藏
    private class OverlayThread implements Runnable {
        /**
         * Runs on the main thread through handler.postDelayed, not on a thread of its own; it
         * hides the bubble.
         */
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    // 设置快速选择栏触发事件
    private class LetterListViewListener implements
            OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no city group are ignored, so the list does not move for them.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                // position indexes the adapter's list; the header row shifts list-view positions
                // by one when is_rule is set.
                listview.setSelection(is_rule?(position+1):position);
                // sections[position] is the letter of that group's first row. It is non-null
                // because alphaIndexer only holds header positions.
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide first restarts the 1.5 s timer on each new letter, so
                // the bubble stays up while the finger moves.
                handler.removeCallbacks(overlayThread);
                // 延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);
            }
        }
    }

    /**
     * Returns the uppercased first non-blank character when it is an ASCII letter, and "#"
     * otherwise. Examples: "  shanghai" gives "S"; "1a" gives "#"; null or "   " gives "#".
     */
    private String getAlpha(String str) {
        String sortKey;
        if (str == null) {
            sortKey = "#";
        } else if (str.trim().length() == 0) {
            sortKey = "#";
        } else {
            char firstChar = str.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(firstChar + "").matches()) {
                sortKey = (firstChar + "").toUpperCase();
            } else {
                sortKey = "#";
            }
        }
        return sortKey;
    }

    /**
     * Dispatches on the response type for regions and on the request type for ad kinds. Both
     * branches rebuild from DBManager rather than reading resp. The region branch appends to list
     * and listed as they stand.
     */
    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        if (resp instanceof GetRegionAllResp) {
            mList = DBManager.get().queryCities();
            for (int i = 0; i < mList.size(); i++) {
                ComplexStaffItem m = new ComplexStaffItem();
                CityBean mBean = mList.get(i);
                PinYin pinYin = PinYin
                        .buildPinYin(mBean.getCity_name());
                m.setStaff(mBean);
                m.setPinyin(pinYin);
                list.add(m);
            }
            // 添加拼音数据
            for (int i = 97; i < 124; i++) {
                char b = (char) i;
                String k = String.valueOf(b);
                String aa = k + "";
                for (int j = 0; j < list.size(); j++) {
                    String index = list.get(j).getPinyin().getIndexKey();
                    if (index.equals(aa)) {
                        listed.add(list.get(j));
                    }
                }
            }
            adapter = new ListAdapter(SelectDyOtherActivity.this, listed,
                    mHandler);
            listview.setAdapter(adapter);
        }
        // Repeats the "全部分类" prepend from selectKind and hands the new list to the existing
        // adapter, which redraws the grid.
        if (req instanceof GetAdKindReq) {
            list_kind = DBManager.get().queryAdType();
            AdKind adKind = new AdKind();
            adKind.setId(0);
            adKind.setName("全部分类");
            list_kind.add(0, adKind);
            adapter_kind.setList(list_kind);
        }
    }

    @Override
    public void onException(Exception e, Request req, Response resp) {
        // Adds nothing beyond BaseActivity's handling; after a failure the picker keeps its
        // current list.
        super.onException(e, req, resp);
    }

    /**
     * Grid adapter that shows each AdKind's name. It keeps the list reference it is given, so a
     * new list reaches it only through setList.
     */
    public class MyAdapter extends BaseAdapter {
        Context context;
        List<AdKind> list;

        public MyAdapter(Context context, List<AdKind> list) {
            this.context = context;
            this.list = list;
        }

        public void setList(List<AdKind> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.menutag_item, null);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AdKind adKind = list.get(position);
            holder.tv.setText(adKind.getName());
            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }

    /**
     * Only the kind grid is handled. A fresh AdKind copying the chosen id and name is stored, so
     * position 0 yields id 0 with name "全部分类". The grid has no header, so position maps straight
     * into list_kind, which setList keeps in step with the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.gridView:
                AdKind adKind = new AdKind();
                adKind.setId(list_kind.get(position).getId());
                adKind.setName(list_kind.get(position).getName());
                bean.setAdkind(adKind);
                setResult(20,
                        new Intent().putExtra("bean", bean));
                finish();
                break;
        }
    }
}
