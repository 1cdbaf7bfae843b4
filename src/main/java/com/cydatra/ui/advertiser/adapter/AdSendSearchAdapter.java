/*
 * Adapts Document search results to simple rows, reusing each row's holder and showing the item's
 * icon loaded from the network, its title and a status badge.
 */
package com.cydatra.ui.advertiser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.Document;
import com.cydatra.utils.BitmapUtil;

import java.util.LinkedList;

public class AdSendSearchAdapter extends BaseAdapter {
	LinkedList<Document> mList;
	private Context mContext;
	
	public AdSendSearchAdapter(Context c, LinkedList<Document> mList){
		this.mContext = c;
		this.mList = mList;
	}
	
	/**
	 * Replaces the backing list and asks the list view to redraw.
	 */
	public void setmList(LinkedList<Document> list){
		this.mList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the Document.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView= LayoutInflater.from(mContext).inflate(R.layout.list_searchitem, parent, false);
			
			holder = new ViewHolder();
			holder.action = convertView.findViewById(R.id.ll_action);
			holder.content = convertView.findViewById(R.id.ll_content);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.btn_image_status = (Button) convertView.findViewById(R.id.btn_image_status);
			holder.content_top = (TextView) convertView.findViewById(R.id.content_top);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Throws if the list has changed size without setmList or a redraw, since position must be
		// within mList.
		Document bean = mList.get(position);
		/************控制页面内容*************/
		BitmapUtil.showImageFromnet(bean.getIcon(), holder.image);
		initBtn(holder, position, bean);
		return convertView;
	}
	/**
	 * The badge does not depend on the document's status: every row gets the same drawable and
	 * text that status 3 gets in the other adapters.
	 */
	void initBtn(ViewHolder holder, final int position, Document bean){
		holder.content_top.setText(bean.getTitle());
		holder.btn_image_status.setBackgroundResource(R.drawable.statebj_ydy);
		holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag3);
	}
	class ViewHolder{
		public View action;
		public View content;
		public ImageView image;
		public Button btn_image_status;
		public TextView content_top;
	}
}
