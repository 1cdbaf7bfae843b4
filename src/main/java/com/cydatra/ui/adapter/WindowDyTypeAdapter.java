package com.cydatra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.cydatra.R;
import com.cydatra.bean.AdKind;

import java.util.LinkedList;

/**
 * 任务类型选择格子：每格显示类型名，勾选状态跟随 AdKind.isChecked()。列表与调用方共用，
 * 调用方改完 checked 后 notifyDataSetChanged 即可。
 */
public class WindowDyTypeAdapter extends BaseAdapter {
	Context context;
	LinkedList<AdKind> infos;

	public WindowDyTypeAdapter(Context context, LinkedList<AdKind> infos) {
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox box;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.window_dy_type_item, parent, false);
			box = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(box);
		} else {
			box = (CheckBox) convertView.getTag();
		}
		AdKind kind = infos.get(position);
		box.setText(kind.getName());
		box.setChecked(kind.isChecked());
		return convertView;
	}
}
