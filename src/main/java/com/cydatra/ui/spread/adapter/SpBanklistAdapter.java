/*
 * Draws a ranking list in which each row shows its 1-based rank, a round avatar loaded from the
 * network, a nickname and a total. The index field picks the label written before the total.
 * setmList swaps the data and refreshes, and rows reuse their child views through a tagged
 * ViewHolder.
 */
package com.cydatra.ui.spread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.RankBean;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.view.CircleImageView;

import java.util.LinkedList;

public class SpBanklistAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	LinkedList<RankBean> mList = new LinkedList<RankBean>();
	int index;

	public SpBanklistAdapter(Context context, LinkedList<RankBean> mList,
			int index) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mList = mList;
		this.index = index;
	}

	/**
	 * Does not refresh the list, so the new label shows only when rows are next drawn, for example
	 * after setmList or notifyDataSetChanged.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setmList(LinkedList<RankBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sp_bank_item, parent, false);
			holder = new ViewHolder();
			holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_last = (TextView) convertView.findViewById(R.id.tv_last);
			holder.image = (CircleImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RankBean bean = mList.get(position);
		BitmapUtil.showImageFromnet(bean.getIcon(), holder.image);
		holder.tv_name.setText(bean.getNick());
		// Evaluated left to right, so the int sum comes first: position 0 gives 1 + "" = "1", not
		// "01".
		holder.tv_bank.setText(position + 1 + "");
		// Indexes 2 and 6, 3 and 7, and 4 and 8 produce the same labels, while 1 and 5 differ; for
		// any other index tv_last is not set here and keeps whatever text the reused row already
		// had.
		if (index == 5) {
			holder.tv_last.setText("总成本：" + bean.getTotal_num());
		}
		if (index == 6) {
			holder.tv_last.setText("总任务：" + bean.getTotal_num());
		}
		if (index == 7) {
			holder.tv_last.setText("总阅读：" + bean.getTotal_num());
		}
		if (index == 8) {
			holder.tv_last.setText("传播人数：" + bean.getTotal_num());
		}
		if (index == 1) {
			holder.tv_last.setText("总收益：" + bean.getTotal_num());
		}
		if (index == 2) {
			holder.tv_last.setText("总任务：" + bean.getTotal_num());
		}
		if (index == 3) {
			holder.tv_last.setText("总阅读：" + bean.getTotal_num());
		}
		if (index == 4) {
			holder.tv_last.setText("传播人数：" + bean.getTotal_num());
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_bank;
		public TextView tv_name;
		public TextView tv_last;
		public CircleImageView image;
	}
}
