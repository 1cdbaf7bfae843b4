/*
 * Feeds a list from a LinkedList of JpushBean, one notice_item row per bean showing its title and
 * message; setList swaps the whole list and refreshes.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.JpushBean;

import java.util.LinkedList;

/**
 * 新通知列表：每行是一条保存下来的推送消息（标题 + 内容）。
 */
public class NoticeAdapter extends BaseAdapter {
	Context context;
	LinkedList<JpushBean> list;

	public NoticeAdapter(Context context, LinkedList<JpushBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 换成新的列表并刷新（调用方不再调用 notifyDataSetChanged）。
	 */
	public void setList(LinkedList<JpushBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Requires a non-null list from the constructor or setList.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// LinkedList.get walks the nodes, so each lookup costs time proportional to position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when there is none to recycle; the ViewHolder kept in the tag
		// spares the findViewById calls on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_item, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JpushBean bean = list.get(position);
		holder.tv_title.setText(bean.getTitle());
		holder.tv_content.setText(bean.getMessage());
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_content;
	}
}
