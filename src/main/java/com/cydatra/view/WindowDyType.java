/*
 * Full-screen popup with a grid of task types loaded from the database; the user toggles them, and
 * the result is reported when the popup closes. A synthetic 全部 entry with id -1 sits at the head
 * and checks or clears every entry at once. An optional cap set through setMaxChecked removes that
 * entry and blocks checking more types than the cap allows. On every dismissal the checked types,
 * without 全部, go to the SpreaTypeWindownListener, which must be set first.
 */
package com.cydatra.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdKind;
import com.cydatra.db.DBManager;
import com.cydatra.ui.adapter.WindowDyTypeAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WindowDyType extends PopupWindow{
	GridView gv_content;
	Context context;
	/**
	 * Backing list shared with the adapter, so every change to it is followed by
	 * notifyDataSetChanged.
	 */
	LinkedList<AdKind> infos = new LinkedList<AdKind>();
	WindowDyTypeAdapter adapter;
	SpreaTypeWindownListener listener;
	/** 最多可选个数，-1表示不限 */
	int maxChecked = -1;
	/** 已经选中的个数 */
	int selectedNum = 0;
	/** item全部的id */
	int itemAllId = -1;
	TextView tv_tile = null;
	String hint = "";
	public WindowDyType(final Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.person_windown_my_info_type, null);
		hint = context.getResources().getString(R.string.pop_daiyin_type);
		tv_tile = (TextView) view.findViewById(R.id.tv_title);
		// maxChecked still holds its default of -1 here, so the title starts as 任务类型;
		// setMaxChecked puts in the capped title later.
		if(maxChecked == -1){
			tv_tile.setText("任务类型");
		}else{
			tv_tile.setText(hint.replace("%3$s", ""+maxChecked));
		}
		
		setContentView(view);// 开启内容。
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.PopMenuAnimationB);
		setFocusable(true);// 获取焦点事件。
		setOutsideTouchable(true);
		gv_content = (GridView) view.findViewById(R.id.gv_content);
		adapter = new WindowDyTypeAdapter(context, infos);
		gv_content.setAdapter(adapter);
		gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AdKind currentAdind = (AdKind) parent.getItemAtPosition(position);
				if(maxChecked == -1){
					// Tapping 全部 sets every entry, itself included, to the opposite of 全部's
					// current state.
					if(currentAdind.getId() == itemAllId){
						if(currentAdind.isChecked()){
							for (int i = 0; i < infos.size(); i++) {
								infos.get(i).setChecked(false);
							}
						}else{
							for (int i = 0; i < infos.size(); i++) {
								infos.get(i).setChecked(true);
							}
						}
					}else{
						currentAdind.setChecked(!currentAdind.isChecked());
					}
				}else if(maxChecked != -1){
					// At the cap, only unchecking is allowed: with a cap of 3 and three entries
					// checked, tapping a fourth unchecked entry changes nothing.
					if(getCurrentCheckedNum() >= maxChecked && !(currentAdind.isChecked())){
					}else{
						if(currentAdind.getId() == itemAllId){
							if(currentAdind.isChecked()){
								for (int i = 0; i < infos.size(); i++) {
									infos.get(i).setChecked(false);
								}
							}else{
								for (int i = 0; i < infos.size(); i++) {
									infos.get(i).setChecked(true);
								}
							}
						}else{
							currentAdind.setChecked(!currentAdind.isChecked() ? true: false);
						}
					}
					
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		tv_delete = (TextView) view.findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// When the query returns nothing, the list stays empty and 全部 is not added.
		List<AdKind> query = DBManager.get().queryAdType();
		if(query.size() > 0){
			infos.clear();
			
			AdKind adKind_all = new AdKind();
			adKind_all.setChecked(false);
			adKind_all.setName("全部");
			adKind_all.setId(itemAllId);
			infos.add(adKind_all);
			List<AdKind> adKinds = DBManager.get().queryAdType();
			infos.addAll(adKinds);
			
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Counts every checked entry, including 全部 when it is present.
	 */
	private int getCurrentCheckedNum(){
		int num = 0;
		for (int i = 0; i < infos.size(); i++) {
			if(infos.get(i).isChecked()){
				num++;
			}
		}
		return num;
	}
	
	/**
	 * 设置最大限制个数;
	 */
	public void setMaxChecked(int maxChecked) {
		this.maxChecked = maxChecked;
		// Each call with a cap removes whatever sits at index 0, so call it once, after the
		// constructor has loaded types. The %3$s token in the hint is replaced by the cap, for
		// example 3.
		if(maxChecked != -1){
			tv_tile.setText("任务类型");
			// 去掉"全部"项
			infos.remove(0);
			adapter.notifyDataSetChanged();
			tv_tile.setText(hint.replace("%3$s", ""+maxChecked));
		}
	}
	
	/** 添加之前选中的 */
	public void addChang(ArrayList<Integer> ids){
		//添加之前计数清0
		selectedNum = 0;
		// Only checks entries whose id is in ids; entries that are already checked stay checked.
		for (int i = 0; i < infos.size(); i++) {
			for (int k = 0; k < ids.size(); k++) {
				if(infos.get(i).getId() == ids.get(k)){
					infos.get(i).setChecked(true);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void dismiss() {
		// Also runs for the close button and for outside touches, so the listener gets a result on
		// every close.
		super.dismiss();
		LinkedList<AdKind> results = new LinkedList<AdKind>();
		results.clear();
		for (int i = 0; i < infos.size(); i++) {
			if(infos.get(i).isChecked() && infos.get(i).getId() != itemAllId){
				results.add(infos.get(i));
			}
		}
		listener.onDataResult(results);
	}
	public void show(View view) {
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	public interface SpreaTypeWindownListener {
		public void onDataResult(LinkedList<AdKind> results);
	}
	public void setDataListener(SpreaTypeWindownListener listener) {
		this.listener = listener;
	}
	TextView tv_delete;
}
