/*
 * Shows stored push messages from DBManager in a list, lets the user clear them, and hands a
 * tapped message to HandlePushSelect. The list field is reloaded from the database in initView,
 * after clearing, and in onNewIntent. Each time, that same object is passed to the adapter, so a
 * click position indexes the list the adapter is showing.
 */
package com.cydatra.ui.newnotice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.JpushBean;
import com.cydatra.db.DBManager;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.NoticeAdapter;
import com.cydatra.utils.HandlePushSelect;

import java.util.LinkedList;

/**
 * @ClassName: NewNoticeActivity
 * @Description:  广播消息
 */
public class NewNoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	ListView listview;
	NoticeAdapter adapter;
	LinkedList<JpushBean> list;
	MessageReceiver mMessageReceiver;
	
	@Override
	public void initView() {
		setContentView(R.layout.new_notice);
		setBack();
		setTitle(R.string.spuc_newnotice);
		setRight_btn().setText("清空");
		setRight_btn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Deletes by the current user's id, then re-queries so the view shows whatever the
				// database still holds rather than assuming it is empty.
				DBManager.get().deletePushInfo(MyApplication.get().getUser_2().getId());
				list = DBManager.get().queryPushInfoList();
				adapter.setList(list);
			}
		});
		
		list = DBManager.get().queryPushInfoList();
		adapter = new NoticeAdapter(this, list);
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}
	@Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Called when a new intent is delivered to this existing instance; reloading here picks up
		// messages stored since initView.
		list = DBManager.get().queryPushInfoList();
		adapter.setList(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HandlePushSelect.get().handlePush(list.get(position), this);
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
	}

}
