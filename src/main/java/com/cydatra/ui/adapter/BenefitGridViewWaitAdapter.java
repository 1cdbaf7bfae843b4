/*
 * Shows a list of Document items as grid cells, each with a network-loaded icon, a title, a status
 * tag, a checkbox and a hidden row of up to four action buttons. getView reuses cells through a
 * ViewHolder kept as the view tag. initData picks which buttons and which status tag to show from
 * the item's status and returns how many buttons are visible. Checking a cell's box posts a
 * message to the supplied Handler, animates the button row in and notifies the OnGridListener;
 * unchecking animates it out. Button taps reach onClick, which reads the holder and position
 * tagged on the button and forwards them to the OnGridListener.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.Document;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.ListButtonAnimation;

import java.util.LinkedList;

public class BenefitGridViewWaitAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	Handler handler;

	public BenefitGridViewWaitAdapter(Context context, Handler handler,
			LinkedList<Document> mList) {
		this.context = context;
		this.handler = handler;
		this.mList = mList;
	}

	LinkedList<Document> mList;

	/**
	 * Replaces the backing list and redraws; the list must not be null, since getCount calls
	 * size() on it.
	 */
	public void setmList(LinkedList<Document> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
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

		// On a cell's first use it is inflated and each child is looked up once; later binds take
		// the holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sp_benefit_item, parent, false);
			holder = new ViewHolder();
			holder.view = (LinearLayout) convertView.findViewById(R.id.view);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.btn_image_status = (Button) convertView
					.findViewById(R.id.btn_image_status);
			holder.content = (TextView) convertView
					.findViewById(R.id.content);
			holder.checkbox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.ll_action = (LinearLayout) convertView
					.findViewById(R.id.ll_action);
			holder.button1 = (Button) convertView.findViewById(R.id.button1);
			holder.button2 = (Button) convertView.findViewById(R.id.button2);
			holder.button3 = (Button) convertView.findViewById(R.id.button3);
			holder.button4 = (Button) convertView.findViewById(R.id.button4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/**
		 * 初始化数据
		 */
		final Document bean = mList.get(position);
		BitmapUtil.showImageFromnet(bean.getIcon(), holder.image);
		holder.content.setText(bean.getTitle());
		// A recycled cell starts unchecked; its previous listener hides the action bar it opened.
		holder.checkbox.setChecked(false);
		// This must run before the tag below is set, since it returns the visible-button count: 2
		// for status 5 and 3 otherwise.
		int btn_count = initData(holder, position, bean);
		final LinearLayout view = holder.ll_action;
		final CheckBox box = holder.checkbox;
		view.setTag(btn_count); // 处理动画的按钮的数量
		
		// A new listener is attached on every bind, replacing the previous item's listener; it
		// captures this cell's action row and checkbox.
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
		       if(isChecked){
		    	   // The handler gets what = 0 with the action row as obj, before the show
		    	   // animation starts.
		    	   Message msg = new Message();
					msg.what = 0;
					msg.obj = view;
					handler.sendMessage(msg);
					
		    	   ListButtonAnimation.transactionShow(context, view);
		    	   // The listener is notified only when one is set, and only on checking.
		    	   if(mOnGridListener!=null){
		    		   mOnGridListener.initCheckBox(box,true);
		    	   }
		       }else{
		    	   ListButtonAnimation.transactionHint(context, view);
		       }
				
			}});
		return convertView;
	}

	OnGridListener mOnGridListener;

	/**
	 * Relies on initData having tagged each button with its holder under tag_first and its list
	 * position under tag_second, as of the cell's latest bind.
	 */
	@Override
	public void onClick(View v) {

		ViewHolder viewHolder = (ViewHolder) v.getTag(R.id.tag_first);
		final int index = (Integer) v.getTag(R.id.tag_second);

		// Each case passes the cell's root layout, the tapped button and the position; any other
		// id is ignored.
		switch (v.getId()) {
		case R.id.button1:
			mOnGridListener.onListBtnListener(viewHolder.view,
					viewHolder.button1, index);
			break;
		case R.id.button2:
			mOnGridListener.onListBtnListener(viewHolder.view,
					viewHolder.button2, index);
			break;
		case R.id.button3:
			mOnGridListener.onListBtnListener(viewHolder.view,
					viewHolder.button3, index);
			break;
		case R.id.button4:
			mOnGridListener.onListBtnListener(viewHolder.view,
					viewHolder.button4, index);
			break;
		}
	}

	public void setmOnGridListener(OnGridListener mOnGridListener) {
		this.mOnGridListener = mOnGridListener;
	}

	/**
	 * Button1 and button2 are made visible on every bind because a recycled cell may have hidden
	 * button1 for an earlier item. For example, status 3 hides button1 and shows buttons 2, 3 and
	 * 4, so the result of 3 counts those three, while status 5 leaves only buttons 1 and 2 and
	 * returns 2.
	 */
	int initData(ViewHolder holder, int position, Document bean) {

		holder.button1.setOnClickListener(this);
		holder.button1.setTag(0);
		holder.button2.setOnClickListener(this);
		holder.button2.setTag(1);
		holder.button3.setOnClickListener(this);
		holder.button3.setTag(2);
		holder.button4.setOnClickListener(this);
		holder.button4.setTag(3);

		int result = 0;

		holder.button1.setVisibility(View.VISIBLE);
		holder.button2.setVisibility(View.VISIBLE);

		// These tags are rewritten on each bind, so a reused button reports its current item to
		// onClick.
		holder.button1.setTag(R.id.tag_first, holder);
		holder.button1.setTag(R.id.tag_second, position);

		holder.button2.setTag(R.id.tag_first, holder);
		holder.button2.setTag(R.id.tag_second, position);

		holder.button3.setTag(R.id.tag_first, holder);
		holder.button3.setTag(R.id.tag_second, position);

		holder.button4.setTag(R.id.tag_first, holder);
		holder.button4.setTag(R.id.tag_second, position);

		if (bean.getStatus() == 2) {
			result = 3;
			holder.button3.setVisibility(View.VISIBLE);
			holder.button4.setVisibility(View.GONE);
			holder.btn_image_status.setBackgroundResource(R.drawable.statebj_qdy);
			holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag);
		} else if (bean.getStatus() == 5) {
			result = 2;
			holder.button3.setVisibility(View.GONE);
			holder.button4.setVisibility(View.GONE);
			holder.btn_image_status.setBackgroundResource(R.drawable.statebj_wdy);
			holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag2);
		} else if (bean.getStatus() == 3) {
			result = 3;
			holder.button1.setVisibility(View.GONE);
			holder.button3.setVisibility(View.VISIBLE);
			holder.button4.setVisibility(View.VISIBLE);
			holder.btn_image_status.setBackgroundResource(R.drawable.statebj_ydy);
			holder.btn_image_status
					.setText(R.string.sp_benefit_list_item_tag3);
		} else {
			// Any status other than 2, 5 or 3 shows the same buttons as status 2 but a different
			// tag.
			result = 3;
			holder.button3.setVisibility(View.VISIBLE);
			holder.button4.setVisibility(View.GONE);
			holder.btn_image_status.setBackgroundResource(R.drawable.statebj_yjs);
			holder.btn_image_status
					.setText(R.string.sp_benefit_list_item_tag4);
		}
		return result;
	}

	/**
	 * Caches a cell's child views so findViewById runs only when the cell is first inflated.
	 */
	class ViewHolder {
		public LinearLayout view;
		public ImageView image;
		public Button btn_image_status;
		public TextView content;
		public CheckBox checkbox;
		public ImageView one;
		public ImageView two;
		public ImageView three;
		public ImageView four;
		public ImageView five;
		public LinearLayout ll_action;
		public Button button1;
		public Button button2;
		public Button button3;
		public Button button4;
	}
}
