/*
 * Shows a list of users handed over from the scan screen and polls the server every three seconds
 * for more, putting each new batch at the top of the list. initView reads the "list" and "ad_id"
 * extras, fills the adapter's list and sends the first query. onSuccess and onException each
 * schedule the next query through the handler while is_getDate is true. The bottom button becomes
 * usable once the ViewBar reports completion, and it leads to the advertiser's own list. Tapping a
 * row opens DyDetailActivity for that user.
 */
package com.cydatra.ui.advertiser.searchrp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cydatra.R;
import com.cydatra.bean.User;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.QueryGetPersonReq;
import com.cydatra.http.protocol.response.QueryGetPersonResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.ChangSpPersonAdapter;
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.view.ViewBar;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 *
 * <p/>
 * 类说明: 搜索rp人员变化界面
 */
public class ChangSpPerson extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    @Override
    public void initView() {
        setContentView(R.layout.ad_chang_sp_person);
        setBack().setVisibility(View.GONE);
        setTitle(R.string.changPerTitle);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // The list arrives under the same "list" key that ScanActivity uses when it starts
            // this screen.
            mList = (ArrayList<User>) bundle.get("list");
            ad_id = bundle.getString("ad_id");
        }

        bnt_bott = (Button) findViewById(R.id.bnt_bott);
        bnt_bott.setOnClickListener(this);
        bnt_bott.setText("查看任务");
        bnt_bott.setBackgroundResource(R.drawable.bg_grey_normalt);
        // The button starts grey and unclickable; only the onBarOk callback below turns it red and
        // enables it.
        bnt_bott.setClickable(false);
        v_bar= (ViewBar) findViewById(R.id.v_bar);
        // The users are copied into users, the same LinkedList given to the adapter, so later
        // prepends in onSuccess appear in the list view.
        for (User user : mList) {
            users.add(user);
        }

        //适配器
        adapter = new ChangSpPersonAdapter(this, users);
        lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setAdapter(adapter);
        v_bar.start(60);
        v_bar.setOnBarOk(new ViewBar.OnBarOk() {
            @Override
            public void onBarOk() {
                bnt_bott.setBackgroundResource(R.drawable.bg_red_normalt);
                bnt_bott.setClickable(true);
                // Clearing the flag stops rescheduling in onSuccess and onException; a message
                // already queued still fires once, because handleMessage and getScanData do not
                // check the flag.
                is_getDate = false;
            }
        });
        lv_list.setOnItemClickListener(this);
        getScanData();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnt_bott:
                is_getDate = false;
                startActivity(new Intent(this,AdBaseListActivity.class).putExtra("type", Const.ListType.AD_MINE));
                finish();
                break;
            default:
                break;
        }
    }

    ViewBar v_bar; // 进度条
    Button bnt_bott; // 底部按钮
    LinkedList<User> users = new LinkedList<>();
    ArrayList<User> mList = new ArrayList<>();
    ListView lv_list;
    ChangSpPersonAdapter adapter; // 列表适配器
    String ad_id = "";

    /**
     * rp列表数据
     */
    void getScanData(){
        // The cursor is the border_id of the head of users, which is the most recently prepended
        // entry, or an empty string when the list is still empty.
        LaunchProtocol(new QueryGetPersonReq(ad_id,"1",users.size()>0?users.getFirst().getBorder_id():"", 2), new QueryGetPersonResp(), -1,this);
    }

    /**
     * 是否继续轮询人员数据
     */
    boolean is_getDate = true;


    /**
     * 延时查询人员
     * */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its what value, triggers one more query.
            getScanData();
        }
    };

    /**
     * listView的ItemClickListener
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes users directly, which lines up with the rows because the adapter was
        // built on this same list.
        startActivity(new Intent(this,DyDetailActivity.class).putExtra("user_id", users.get(position).getId()));
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        if (req instanceof QueryGetPersonReq){
            if (((QueryGetPersonResp) resp).getInfos().size() > 0){
                // The new batch is inserted at index 0 in its own order; for example users [C, D]
                // plus response [A, B] gives [A, B, C, D], so the head's border_id becomes A's for
                // the next poll.
                users.addAll(0, ((QueryGetPersonResp) resp).getInfos());
                adapter.setUsers(users);
            }
            // Polling goes on every 3000 ms after each response, whether or not it brought new
            // users.
            if (is_getDate)
                handler.sendEmptyMessageDelayed(0,3000);
        }
    }

    @Override
    public void onException(Exception e, Request req, Response resp) {
        // Only connection and timeout errors show a toast, but any failure still schedules the
        // next poll while the flag is set.
        if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            showToast("网络异常");
        }
        if (is_getDate)
            handler.sendEmptyMessageDelayed(0,3000);
    }
}
