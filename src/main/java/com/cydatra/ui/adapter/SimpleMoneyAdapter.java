/*
 * Lists AboutUserMoney records as single text rows from a LinkedList held by reference; setList
 * replaces that reference and calls notifyDataSetChanged itself.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AboutUserMoney;

import java.util.LinkedList;

/**
 * 资金记录列表：每行显示一条 AboutUserMoney 的记录文字。
 */
public class SimpleMoneyAdapter extends BaseAdapter {
	Context context;
	LinkedList<AboutUserMoney> list;

	public SimpleMoneyAdapter(Context context, LinkedList<AboutUserMoney> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 换成新的列表并刷新，有的调用方不会自己调用 notifyDataSetChanged。
	 */
	public void setList(LinkedList<AboutUserMoney> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		// The tag holds the TextView directly instead of a holder object, since each row has only
		// one view to fill.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.money_item, parent, false);
			tv = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		// The text is set on every call, recycled row or not, so a reused row never shows an older
		// record.
		tv.setText(list.get(position).getRecord());
		return convertView;
	}
}
