/*
 * Lets an advertiser pick people from a paged list that the server filters, then passes the
 * checked people on to SelectDocumentActivity. Filters come from three places: the search box, a
 * pull-down menu whose chosen option id per key is kept in map, and a panel whose age, sex,
 * rating, kind and region live in mAdInfoBean. A change to any of them sets action to 1 and calls
 * normalListReq. onSuccess then replaces or appends norList. Selection lives on each SearchDy's
 * checked flag, and the seek bar, the select-all box and the adapter's row callback each rewrite
 * the others' state so they stay in step.
 */
package com.cydatra.ui.advertiser.searchrp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.bean.SearchDy;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.PublishAdvertisementReq;
import com.cydatra.http.protocol.request.QueryDyUserListReq;
import com.cydatra.http.protocol.response.QueryDyUserListResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.AdMasterOrderAdapter;
import com.cydatra.ui.listener.Animationfinishlistener;
import com.cydatra.ui.spread.adapter.SimpAdapter;
import com.cydatra.utils.GetMenuData;
import com.cydatra.view.ListViewEx;
import com.cydatra.view.MyAnimationUtils;
import com.cydatra.view.MyPullDowanMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SelectPeopleActivity extends BaseActivity implements ListViewEx.IListViewListener,
        View.OnClickListener, MyPullDowanMenuView.SelectedListener, AdapterView.OnItemClickListener{
    CheckBox cb_isAllCheck;
    ListViewEx lvlist;
    /**
     * this type list single listView adapter
     */
    AdMasterOrderAdapter adapter;
    ImageButton left;
    TextView right;
    SeekBar my_seekBar;
    RelativeLayout menu_rel;

    ListView menu_list;
    RelativeLayout rel;
    CheckBox title;
    EditText edit;
    MyPullDowanMenuView myPullDowanMenuView;
    LinearLayout llt_chang_person;
    TextView tv_currentPerson;
    TextView tv_personNum;


    ChangPersonView mChangPersonView;
    /**
     * Acts only when the finger is released. Progress is read as a percentage of norList, and the
     * first rows up to that count are checked while the rest are cleared. For example, 10 people
     * at progress 35 gives 0.35 * 10 = 3.5, which casts to 3, so rows 0 to 2 are checked. A
     * seek-bar selection is therefore always a prefix of the list.
     */
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Becomes true only if at least one row ends up checked, which then picks the right
            // button's label.
            boolean isChang = false;
            int norSize = norList.size();
            int pos = my_seekBar.getProgress();
            //number of people selected by the current progress
            int currentPerson = (int) (((float) pos / 100.0) * norSize);
            for (int i = 0; i < norSize; i++) {
                if (i < currentPerson) {
                    norList.get(i).setChecked(true);
                    isChang = true;
                } else {
                    norList.get(i).setChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
            tv_currentPerson.setText(ResCurrentChangPerson.replace("%0$s",currentPerson+""));
            changTopRightTxt(isChang);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    };
    /**
     * menuList
     */
    SimpAdapter simpAdapter;
    /**
     * Options of the menu category currently open, keyed by option id. Its key iteration order is
     * what onItemClick uses to turn a row position back into an id.
     */
    Map<Integer,String> mList ;
    /**
     * Chosen option id for each menu key. It is sent with every query and is used to preselect the
     * row when a category is reopened.
     */
    Map<Object, Integer> map = new HashMap<Object, Integer>() ;

    /**
     * res string
     */
    String ResPersonNum = "";
    String ResCurrentChangPerson = "";

    /**
     * 1 means load from the start, as on a refresh or a new filter; 2 means load the page after
     * the last user. onSuccess reads it to choose between clearing norList and appending to it, so
     * it must be set before each normalListReq.
     */
    int action = 1;
    /**
     * Shared with the adapter, which gets this same instance, and with the seek bar, select-all
     * and submit code. Its order matters: the seek bar checks a prefix, and onLoadMore pages from
     * the last element.
     */
    LinkedList<SearchDy> norList = new LinkedList<SearchDy>();

    @Override
    public void initView() {
        // Must come before every findViewById below and before ChangPersonView is built, because
        // that class looks up its views in its field initializers.
        setContentView(R.layout.ad_master_order);

        //bind id
        cb_isAllCheck = (CheckBox) this.findViewById(R.id.cb_isAllCheck);
        lvlist = (ListViewEx) this.findViewById(R.id.lvlist);
        left = (ImageButton) this.findViewById(R.id.left);
        right = (TextView) this.findViewById(R.id.right);
        my_seekBar = (SeekBar) this.findViewById(R.id.my_seekBar);
        menu_rel = (RelativeLayout) this.findViewById(R.id.menu_rel);
        menu_list = (ListView) this.findViewById(R.id.menu_list);
        rel = (RelativeLayout) this.findViewById(R.id.rel);
        title = (CheckBox) this.findViewById(R.id.title);
        edit = (EditText) this.findViewById(R.id.edit);
        setTitle("发布");


        mChangPersonView = new ChangPersonView();
        mChangPersonView.tv_submit.setOnClickListener(this);
        mChangPersonView.llt_myType.setOnClickListener(this);
        mChangPersonView.llt_adrs.setOnClickListener(this);
        mChangPersonView.clear_lin.setOnClickListener(this);
        //title checkbox listener
        title.setOnCheckedChangeListener(new TitleCheckBoxListener());

        //SeekBar
        my_seekBar.setOnSeekBarChangeListener(seekbarChangeListener);

        left.setOnClickListener(this);
        right.setOnClickListener(this);
        right.setText(R.string.changPeritem_right_btn1);

        // Enter starts a fresh search from page one. normalListReq reads the edit text itself.
        // Returning false lets the key event carry on to default handling.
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

        menu_rel.setOnClickListener(this);

        menu_list.setOnItemClickListener(this);

        // Must be loaded before initDate below and before selected() looks up categories in it.
        menu_map = GetMenuData.getMenuTag(Const.ListType.SELECTDY);

        tv_personNum = (TextView) this.findViewById(R.id.tv_personNum);
        tv_currentPerson = (TextView) this.findViewById(R.id.tv_currentPerson);
        //get string resource
        ResPersonNum = getResources().getString(R.string.adMasterItem_personNum);
        ResCurrentChangPerson = getResources().getString(R.string.adMasterItem_currentPersonNum);

        // norList is still empty here, so the count reads 0 until the first response arrives.
        tv_personNum.setText(ResPersonNum.replace("%0$s",norList.size()+""));
        tv_currentPerson.setText(ResCurrentChangPerson.replace("%0$s","0"));

        //pullDowanMenu custom view
        myPullDowanMenuView = (MyPullDowanMenuView) this.findViewById(R.id.myPullDowanMenuView);
        //init menu data
        myPullDowanMenuView.initDate(menu_map,false);
        //self listener
        myPullDowanMenuView.setSelectedListener(this);



        //选择条件
        llt_chang_person =(LinearLayout) this.findViewById(R.id.llt_chang_person);


        //adapter
        adapter = new AdMasterOrderAdapter(this, norList);
        lvlist.setAdapter(adapter);
        //int lvlist listener
        lvlist.setXListViewListener(this);
        lvlist.setPullLoadEnable(true);
        lvlist.setPullRefreshEnable(true);
        // Tapping a row opens that user's detail screen; checking a row goes through the adapter's
        // callback instead.
        lvlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                SearchDy dyUser = (SearchDy) parent.getItemAtPosition(position);

                startActivity(new Intent(SelectPeopleActivity.this, DyDetailActivity.class)
                        .putExtra("type", Const.ListType.PEOPLE_LIST)
                        .putExtra("user_id", dyUser.getDy_user_id()));
            }
        });

        // Runs after a row's checkbox toggles. It counts the checked rows and maps their share
        // back to a seek-bar percentage. For example, 3 of 8 checked gives 0.375, so progress is
        // 37. A setProgress call made in code does not fire onStopTrackingTouch, so the prefix
        // selection is not reapplied over the user's picks.
        adapter.setOnCheckedChang(new AdMasterOrderAdapter.OnCheckedChang() {

            @Override
            public void onclick() {
                boolean srcChang = false;
                //总的选中的
                int allPos = 0;
                for (SearchDy info : norList) {
                    if (info.isChecked()) {
                        allPos++;
                        srcChang = true;
                    }
                }

                changTopRightTxt(srcChang);

                int norSize = norList.size();
                float biLi = (float) allPos / norSize;
                int seekBarPos = (int) (biLi * 100.0);
                //被选中的人点击下方的进度条选中状态也会发生改变
                my_seekBar.setProgress(seekBarPos);
                tv_currentPerson.setText(ResCurrentChangPerson.replace("%0$s",allPos+""));
            }
        });

        // Checks or clears every row and moves the seek bar to 100 or 0. The label, colour and
        // progress are set inside the loop, once per row.
        cb_isAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                for (SearchDy info : norList) {
                    if (isChecked) {
                        info.setChecked(true);
                        cb_isAllCheck.setText("取消");
                        my_seekBar.setProgress(100);
                        cb_isAllCheck.setTextColor(getResources().getColor(R.color.xian));
                    } else {
                        info.setChecked(false);
                        cb_isAllCheck.setText("全选");
                        cb_isAllCheck.setTextColor(getResources().getColor(R.color.red));
                        my_seekBar.setProgress(0);
                    }
                }
                changTopRightTxt(isChecked);
                adapter.notifyDataSetChanged();
                tv_currentPerson.setText(ResCurrentChangPerson.replace("%0$s",(isChecked ? norList.size() : 0)+""));
            }
        });
        //具体数据请求
        normalListReq("");
    }

    /**
     * Switches the right button between its two label resources, depending on whether anything is
     * selected. Both branches reset the width to WRAP_CONTENT so the button can fit either label.
     */
    private void changTopRightTxt(boolean is){
        if (is) {
            right.setText(R.string.changPeritem_right_btn2);
            ViewGroup.LayoutParams mLayoutParams = right.getLayoutParams();
            mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            right.setText(R.string.changPeritem_right_btn1);
            ViewGroup.LayoutParams mLayoutParams = right.getLayoutParams();
            mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * send request
     *
     * @param id
     */
    void normalListReq(String id) {
        // Reads the search text at call time and sends it with the filter bean, the menu choices,
        // the paging id (empty for page one, otherwise the last user id) and action.
        // LaunchProtocol gets this activity as the callback, so the reply arrives in onSuccess or
        // onException.
        String title_edit = edit.getText().toString();
        LaunchProtocol(new QueryDyUserListReq( mAdInfoBean,title_edit, map,
                id,action),
                new QueryDyUserListResp(), R.string.wait, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Gathers every checked row into list, hands it to SelectDocumentActivity under the
            // "list" key, and closes this screen.
            case R.id.right:
                for (int i = 0; i < norList.size(); i++) {
                    SearchDy info = norList.get(i);
                    if (info.isChecked()) {
                        list.add(info);
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("list", list);
                startActivity(new Intent(this,
                        SelectDocumentActivity.class).putExtras(bundle));
                finish();
                break;
            case R.id.left:
                finish();
                break;
            // menu_rel is the overlay behind the open menu. Tapping it resets the menu's selection
            // state and hides the overlay.
            case R.id.menu_rel:
                myPullDowanMenuView.relSelectStatus();
                menu_rel.setVisibility(View.GONE);
                break;
            // Swaps in an empty filter bean and redraws the panel from it. No query is sent until
            // submit.
            case R.id.clear_lin:
                mAdInfoBean= new AdInfoBean();
                initMenuData();

                break;
            // The typed ages are saved into the bean before the picker opens, because the picker
            // returns the whole bean and onActivityResult replaces mAdInfoBean with it. An empty
            // age is stored as "0". The "other" extra (1 here, 5 for the address row) chooses the
            // picker's mode, and request code 20 is matched in onActivityResult.
            case R.id.llt_myType:
                mAdInfoBean.setAge_start(mChangPersonView.et_ageStart.getText().toString().equals("")?("0"):(mChangPersonView.et_ageStart.getText().toString()));
                mAdInfoBean.setAge_end(mChangPersonView.et_ageEnd.getText().toString().equals("")?("0"):(mChangPersonView.et_ageEnd.getText().toString()));
                startActivityForResult(new Intent(this,
                        SelectDyOtherActivity.class).putExtra("other", 1).putExtra("bean",mAdInfoBean), 20);
                break;
            case R.id.llt_adrs:
                mAdInfoBean.setAge_start(mChangPersonView.et_ageStart.getText().toString().equals("")?("0"):(mChangPersonView.et_ageStart.getText().toString()));
                mAdInfoBean.setAge_end(mChangPersonView.et_ageEnd.getText().toString().equals("")?("0"):(mChangPersonView.et_ageEnd.getText().toString()));
                startActivityForResult(new Intent(this,
                        SelectDyOtherActivity.class).putExtra("other", 5).putExtra("bean",mAdInfoBean), 20);
                break;
            // Copies the ages and rating into the bean, hides the panel and reloads from page one.
            // view is the menu checkbox last passed to selected(). That call is the only place the
            // panel is made visible, so view is already set by the time submit can be tapped.
            case R.id.tv_submit:
                mAdInfoBean.setAge_start(mChangPersonView.et_ageStart.getText().toString().equals("")?("0"):(mChangPersonView.et_ageStart.getText().toString()));
                mAdInfoBean.setAge_end(mChangPersonView.et_ageEnd.getText().toString().equals("")?("0"):(mChangPersonView.et_ageEnd.getText().toString()));
                llt_chang_person.setVisibility(View.GONE);
                // The float rating is stored as text, for example 3.5 becomes "3.5". initMenuData
                // parses it back with Float.parseFloat.
                mAdInfoBean.setGrade(String.valueOf(mChangPersonView.room_ratingbar.getRating()));
                action = 1;
                normalListReq("");
                view.setChecked(false);
                menu_rel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies the bean into the panel widgets. An empty region shows "不限". Checking a sex button
     * fires ChangPersonView's group listener, which writes the sex back into the bean. Any value
     * other than "0" or "1" selects rb_other and so ends up stored as "-1". getGrade must hold a
     * float string, or Float.parseFloat throws NumberFormatException.
     */
    void initMenuData() {
        if (!mAdInfoBean.getAge_start().equals("")) {
            mChangPersonView.et_ageStart.setText(mAdInfoBean.getAge_start());
        } else {
            mChangPersonView.et_ageStart.setText("");
        }
        if (!mAdInfoBean.getAge_end().equals("")) {
            mChangPersonView.et_ageEnd.setText(mAdInfoBean.getAge_end());
        } else {
            mChangPersonView.et_ageEnd.setText("");
        }
        mChangPersonView.tv_address.setText(mAdInfoBean.getRegion_name().equals("") ? "不限" : mAdInfoBean
                .getRegion_name());
        if (mAdInfoBean.getAdkind() != null){
            mChangPersonView.tv_kind.setText(mAdInfoBean.getAdkind().getName());
        }

        if (mAdInfoBean.getSex().equals("0")){
            mChangPersonView.bg_sex.check(R.id.rb_woman);
        }
        else if (mAdInfoBean.getSex().equals("1")){
            mChangPersonView.bg_sex.check(R.id.rb_man);
        }else {
            mChangPersonView.bg_sex.check(R.id.rb_other);
        }
        mChangPersonView.room_ratingbar.setRating(Float.parseFloat(mAdInfoBean.getGrade()));

    }

    /**
     * Pull-to-refresh restarts from the first page.
     */
    @Override
    public void onRefresh() {

        action = 1;
        normalListReq("");
    }

    /**
     * Uses the last loaded user's id as the paging cursor, or an empty id when nothing is loaded
     * yet.
     */
    @Override
    public void onLoadMore() {

        action = 2;
        normalListReq(norList.size() > 0 ? norList.getLast().getDy_user_id()
                : "");
    }

    /**
     * 选择后的监听
     */
    Object key;
    /**
     * Header checkbox of that menu. onItemClick sets its text to the chosen label and unchecks it.
     */
    CheckBox view;
    Map<Object,Map<Integer,String>> menu_map ;

    /**
     * Checked people gathered for the next screen when the right button is tapped.
     */
    ArrayList<SearchDy> list = new ArrayList<SearchDy>();
    @Override
    public void selected(Object key, CheckBox view, int is_change) {
        this.key = key;
        this.view = view;
        if (is_change==-2) {
            menu_rel.setVisibility(View.GONE);
        }
        if (is_change == -1) {

            if (key == Const.ListType.OTHER) {
                initMenuData();
                llt_chang_person.setVisibility(View.VISIBLE);
            }else {
                llt_chang_person.setVisibility(View.GONE);
                mList = menu_map.get(key);

                simpAdapter = new SimpAdapter(this, mList);
                menu_list.setAdapter(simpAdapter);

                simpAdapter.setInitSelected(key,map);
            }
            menu_rel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles only menu_list taps. The row position becomes an option id through mList's key
     * iteration order, which has to match the row order SimpAdapter shows. For example, with keys
     * iterating as [0, 3, 7], tapping row 1 stores 3 under key and labels the header with
     * mList.get(3). A new query from page one follows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.menu_list) {
            menu_rel.setVisibility(View.GONE);
            Iterator<Integer> it = mList.keySet().iterator();
            List<Integer> its = new ArrayList<Integer>();
            //change hashMap keys into list
            while (it.hasNext()){
                its.add(it.next());
            }
            this.view.setChecked(false);
            this.view.setText(mList.get(its.get(position)));
            map.put(key, its.get(position));
            action = 1;
            normalListReq("");
        }
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        lvlist.stopLoadMore();
        lvlist.stopRefresh();
        if (req instanceof QueryDyUserListReq) {
            LinkedList<SearchDy> lt = ((QueryDyUserListResp) resp).getmList();
            if (lt.size() < 10){
                lvlist.setPullLoadEnable(false);
            }
            if (action == 2) {
                if (lt.size() == 0) {
                    return;
                }
            } else {
                norList.clear();
                if (lt.size()<10){
                    lvlist.setPullLoadEnable(false);
                }else {
                    lvlist.setPullLoadEnable(true);
                }
            }
            norList.addAll(lt);
            // Gives the adapter the same list instance it already holds, then refreshes the
            // total-count text.
            adapter.setNorList(norList);
            // The resource's "%0$s" is a replace placeholder, as in initView; String.format
            // rejects argument index 0.
            String str = ResPersonNum.replace("%0$s", norList.size() + "");
            tv_personNum.setText(str);
        }
        // A publish reply gets no handling beyond the base class.
        if (req instanceof PublishAdvertisementReq) {

        }
    }

    /**
     * Slides rel by updowan_height2 over 500 ms: by the positive height when the title is checked,
     * by the negative height when unchecked. After each animation, the title's enabled state is
     * set to the status the animation reports.
     */
    class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

            if (isChecked) {
                MyAnimationUtils.editShow(title, rel, 500,
                        (int) getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
                            @Override
                            public void finish(boolean status) {
                                title.setEnabled(status);
                            }
                        });
            } else {
                MyAnimationUtils.editShow(title, rel, 500,
                        -(int) getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
                            @Override
                            public void finish(boolean status) {
                                title.setEnabled(status);
                            }
                        });
            }
        }
    }

    /**
     * Stops both spinners so the list does not stay in a loading state. norList is left as it was.
     */
    @Override
    public void onException(Exception e, Request req, Response resp) {
        super.onException(e, req, resp);
        lvlist.stopLoadMore();
        lvlist.stopRefresh();
    }

    /**
     * Current filter criteria. It is created when the activity is constructed, so it exists before
     * any panel listener writes into it. Clear and the picker result each replace the whole
     * object.
     */
    AdInfoBean mAdInfoBean = new AdInfoBean();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        if (requestCode == 20 && resultCode == 20 && i!=null) {
            Bundle bundle = i.getExtras();
            if (bundle != null){
                mAdInfoBean = (AdInfoBean) bundle.get("bean");
            }
            initMenuData();
        }
    }

    /**
     * Its field initializers call the activity's findViewById, so an instance only works after
     * setContentView. The constructor links the sex group to the bean: rb_other stores "-1",
     * rb_man "1" and rb_woman "0".
     */
    class ChangPersonView{
        LinearLayout llt_adrs = (LinearLayout) findViewById(R.id.llt_adrs);
        LinearLayout llt_myType = (LinearLayout) findViewById(R.id.llt_myType);
        LinearLayout clear_lin = (LinearLayout) findViewById(R.id.clear_lin);
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        TextView tv_kind = (TextView) findViewById(R.id.tv_kind);
        TextView tv_address = (TextView) findViewById(R.id.tv_address);
        RatingBar room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        EditText et_ageStart = (EditText) findViewById(R.id.et_ageStart);
        EditText et_ageEnd = (EditText) findViewById(R.id.et_ageEnd);
        RadioGroup bg_sex = (RadioGroup) findViewById(R.id.bg_sex);

        RadioButton rb_other = (RadioButton) findViewById(R.id.rb_other);
        RadioButton rb_man = (RadioButton) findViewById(R.id.rb_man);
        RadioButton rb_woman = (RadioButton) findViewById(R.id.rb_woman);

        public ChangPersonView() {
            bg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId==R.id.rb_other)
                        mAdInfoBean.setSex("-1");
                    if (checkedId==R.id.rb_man)
                        mAdInfoBean.setSex("1");
                    if (checkedId==R.id.rb_woman)
                        mAdInfoBean.setSex("0");
                }
            });
        }
    }
}
