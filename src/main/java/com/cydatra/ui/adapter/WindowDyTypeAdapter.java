/*
 * Renders a shared LinkedList of AdKind as text cells; getView reads each kind's name and checked
 * flag afresh, so the adapter keeps no selection state of its own.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdKind;

import java.util.LinkedList;

/**
 * 任务类型选择格子：每格显示类型名，选中（AdKind.isChecked()）的格子蓝底白字。列表与调用方共用，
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
		TextView tv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.window_dy_type_item, parent, false);
			tv = (TextView) convertView.findViewById(R.id.tv_txt);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		AdKind kind = infos.get(position);
		tv.setText(kind.getName());
		// Background and text color are both set on every bind, checked or not, so a recycled cell
		// that was blue is reset to white.
		tv.setBackgroundColor(context.getResources().getColor(kind.isChecked() ? R.color.blue : R.color.white));
		// The unchecked text color is a literal ARGB value, not a resource like the backgrounds.
		tv.setTextColor(kind.isChecked() ? Color.WHITE : 0xFF333333);
		return convertView;
	}
}
