/*
 * Binds one of two lists into rows of a single item layout, chosen by the from flag: income
 * records or cost records. The constructor used decides which list is set, and from must agree
 * with it, because getCount and getItem read the income list only when from is 1. getView fills a
 * title, an info line built from a time and read and share counts, and a money amount. Rows reuse
 * their child views through a tagged ViewHolder, and the setters swap a list and refresh.
 */
package com.cydatra.ui.spread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.MyCosts;
import com.cydatra.bean.MyIncome;

import java.util.LinkedList;

public class IncomeSimpAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	LinkedList<MyIncome> mList;
	LinkedList<MyCosts> mList2;
	int from;

	public IncomeSimpAdapter(Context context, LinkedList<MyIncome> mList,
			int from) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mList = mList;
		this.from = from;
	}

	public IncomeSimpAdapter(Context context, int from,
			LinkedList<MyCosts> mList2) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mList2 = mList2;
		this.from = from;
	}

	public void setmList(LinkedList<MyIncome> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	public void setmList2(LinkedList<MyCosts> mList2) {
		this.mList2 = mList2;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return from == 1 ? mList.size() : mList2.size();
	}

	@Override
	public Object getItem(int position) {
		return from == 1 ? mList.get(position) : mList2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// child views are looked up once and stored as its tag; a recycled row takes them back
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sp_income_item, parent,
					false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_inf = (TextView) convertView.findViewById(R.id.tv_inf);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.lin = (LinearLayout) convertView.findViewById(R.id.lin);
			holder.btn_more = (Button) convertView.findViewById(R.id.btn_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Cost rows fill the info line with publish time, read count and share count, and the
		// money line with the publish amount.
		if (from == 2) {
			MyCosts costs = mList2.get(position);
			holder.money.setText(R.string.add_costs_item_text2);
			holder.tv_name.setText(costs.getTitle());
			String info = String.format(context.getResources().getString(
					R.string.sp_income_item_text), costs.getPublish_time(),
					costs.getReadNum(), costs.getShareNum());
			holder.tv_inf.setText(info);
			String money_str = String.format(context.getResources().getString(
					R.string.add_costs_item_text2), costs.getPublish_money());
			holder.money.setText(money_str);
		} else {
			// Income rows use creation time, read count and forward count, and format the amount
			// with the income money string.
			MyIncome income = mList.get(position);
			holder.tv_name.setText(income.getTitle());
			String info = String.format(context.getResources().getString(
					R.string.sp_income_item_text), income.getCreate_time(),
					income.getRead_number(), income.getTranspond_number());
			holder.tv_inf.setText(info);
			String money_str = String
					.format(context.getResources().getString(
							R.string.sp_income_item_text2), income.getMoney());
			holder.money.setText(money_str);
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView tv_name;
		public TextView tv_inf;
		public TextView money;
		public LinearLayout lin;
		public Button btn_more;
	}
}
