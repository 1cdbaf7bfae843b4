/*
 * Binds a LinkedList of AdInfoBean items to grid cells, each showing an icon, a title, a status
 * badge and up to three action buttons. The buttons depend on the list type and the item's status.
 * getView inflates or reuses a cell, fills it, and calls initData to choose the badge and buttons.
 * initData also tags each button with its holder and position, so the shared onClick can route
 * taps to the OnGridListener. Checking a cell's checkbox sends a message to the supplied Handler
 * and animates the cell's action bar into view; unchecking animates it away.
 */
package com.cydatra.ui.advertiser.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Const;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.ListButtonAnimation;

import java.util.LinkedList;

public class AdBaseGridViewAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	Handler handler;
	/**
	 * Held by reference, not copied; setmList swaps it and redraws.
	 */
	LinkedList<AdInfoBean> mList;
	/**
	 * May stay null: the checkbox path checks it, but onClick calls it without a check, so set it
	 * before any button can be tapped.
	 */
	OnGridListener mOnGridListener;
	/**
	 * Matched by reference (==) against Const.ListType.AD_GROUP, AD_MINE and AD_SPECIAL in
	 * initData; any other value leaves buttons and badge as the recycled cell last had them.
	 */
	Object typeGrid;

	public AdBaseGridViewAdapter(Context context, Handler handler, Object typeGrid,
			LinkedList<AdInfoBean> adInfoBeans) {
		this.context = context;
		this.handler = handler;
		this.typeGrid = typeGrid;
		this.mList = adInfoBeans;
	}

	public void setmList(LinkedList<AdInfoBean> adInfoBeans) {
		this.mList = adInfoBeans;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are looked up once per inflated cell and cached in a ViewHolder kept as the cell's
		// tag; reused cells take the holder back from that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sp_gridview_item, parent, false);
			holder = new ViewHolder();
			holder.view = (LinearLayout) convertView.findViewById(R.id.view);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.btn_image_status = (Button) convertView.findViewById(R.id.btn_image_status);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.bottom_none = (RelativeLayout) convertView.findViewById(R.id.bottom_none);
			holder.xing_lin = (LinearLayout) convertView.findViewById(R.id.xing_lin);

			holder.one = (ImageView) convertView.findViewById(R.id.one);
			holder.two = (ImageView) convertView.findViewById(R.id.two);
			holder.three = (ImageView) convertView.findViewById(R.id.three);
			holder.four = (ImageView) convertView.findViewById(R.id.four);
			holder.five = (ImageView) convertView.findViewById(R.id.five);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

			holder.ll_action = (LinearLayout) convertView.findViewById(R.id.ll_action);
			holder.button1 = (Button) convertView.findViewById(R.id.button1);
			holder.button2 = (Button) convertView.findViewById(R.id.button2);
			holder.button3 = (Button) convertView.findViewById(R.id.button3);

			holder.button4 = (Button) convertView.findViewById(R.id.button4);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset on every bind because recycled cells keep the visibility left by the item they
		// showed before; button4 and xing_lin are never shown here.
		holder.button4.setVisibility(View.GONE);
		holder.xing_lin.setVisibility(View.INVISIBLE);

		final AdInfoBean bean = mList.get(position);
		BitmapUtil.showImageFromnet(bean.getIcon(), holder.image);
		holder.content.setText(bean.getTitle());

		// The count initData returns is what gets stored on ll_action just below.
		int btn_count = initData(holder, position, bean);
		
		// Final copies so the anonymous listener can reach this cell's action bar and checkbox.
		final LinearLayout view = holder.ll_action;
		final CheckBox box = holder.checkbox;
		// 记录可见操作按钮的数量
		view.setTag(Integer.valueOf(btn_count));

		// A fresh listener replaces the one from the cell's previous item; setting it does not
		// change the checked state, so a reused cell keeps whatever checked state it had.
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// On check the order is: a message with what=0 carrying the action bar goes to the
				// handler, then the show animation runs, then the listener is told the box is
				// checked.
				if (isChecked) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = view;
					handler.sendMessage(msg);

					ListButtonAnimation.transactionShow(context, view);
					if (mOnGridListener != null) {
						mOnGridListener.initCheckBox(box, true);
					}
				} else {
					ListButtonAnimation.transactionHint(context, view);
				}
			}
		});

		return convertView;
	}


	@Override
	public void onClick(View v) {
		// Both tags are rewritten by initData on every bind, so they match the item now in the
		// cell.
		ViewHolder holder = (ViewHolder) v.getTag(R.id.tag_first);
		int position = (Integer) v.getTag(R.id.tag_second);
		
		// Each call passes the cell's root LinearLayout, the tapped button and the item position.
		switch (v.getId()) {
		case R.id.button1:
			mOnGridListener.onListBtnListener(holder.view, holder.button1, position);
			break;
		case R.id.button2:
			mOnGridListener.onListBtnListener(holder.view, holder.button2, position);
			break;
		case R.id.button3:
			mOnGridListener.onListBtnListener(holder.view, holder.button3, position);
			break;

		default:
			break;
		}
	}

	public void setmOnGridListener(OnGridListener mOnGridListener) {
		this.mOnGridListener = mOnGridListener;
	}

	/**
	 * 根据列表类型和状态设置按钮与状态标签，返回可见操作按钮的数量
	 */
	int initData(ViewHolder holder,int position,AdInfoBean bean) {
		// Re-tagging on every bind overwrites the holder and position left by the cell's previous
		// item.
		holder.button1.setOnClickListener(this);
		holder.button2.setOnClickListener(this);
		holder.button3.setOnClickListener(this);
		holder.button1.setTag(R.id.tag_first, holder);
		holder.button1.setTag(R.id.tag_second, position);
		holder.button2.setTag(R.id.tag_first, holder);
		holder.button2.setTag(R.id.tag_second, position);
		holder.button3.setTag(R.id.tag_first, holder);
		holder.button3.setTag(R.id.tag_second, position);
		// Return values by case: AD_GROUP gives 1 for status 1, else 0; AD_MINE always 0;
		// AD_SPECIAL gives 2 only for status 2, else 0 (status 1 leaves i at 0). For example,
		// AD_SPECIAL with status 2 shows button1, button2 and the checkbox and returns 2.
		int i=0;
		if (typeGrid== Const.ListType.AD_GROUP) {
			holder.button1.setVisibility(View.GONE);
			holder.button2.setVisibility(View.GONE);
			holder.button3.setVisibility(View.GONE);

			if (bean.getStatus()== 1) {
				i=1;
				holder.checkbox.setVisibility(View.INVISIBLE);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_dddy);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag);
			} else {
				i=0;
				holder.checkbox.setVisibility(View.INVISIBLE);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjtg);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag2);
			}
		}
		
		
		if (typeGrid ==Const.ListType.AD_MINE) {
			// AD_MINE does not touch the checkbox, so its visibility stays as last set for this
			// cell.
			holder.bottom_none.setVisibility(View.INVISIBLE);
			holder.button1.setVisibility(View.GONE);
			holder.button2.setVisibility(View.GONE);
			holder.button3.setVisibility(View.GONE);

			// Only status 5 gets the tag2 badge; every other status shows tag6.
			if (bean.getStatus()== 5) {
				i=0;
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjtg);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag2);
			} else {
				i=0;
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjjj);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag6);
			}
		}
		
		if (typeGrid==Const.ListType.AD_SPECIAL) {
			// Status 1 sets texts and colours but keeps all three buttons hidden.
			if (bean.getStatus()== 1) {
				holder.button1.setVisibility(View.GONE);
				holder.button2.setVisibility(View.GONE);
				holder.button3.setVisibility(View.GONE);

				holder.button1.setText(R.string.sp_group_list_item_btn);
				holder.button2.setText(R.string.sp_group_list_item_btn2);
				holder.button3.setText(R.string.bankCard_item_cancel);
				holder.checkbox.setVisibility(View.INVISIBLE);
				holder.button1.setBackgroundColor(context.getResources().getColor(R.color.blue));
				holder.button2.setBackgroundColor(context.getResources().getColor(R.color.red));
				holder.button3.setBackgroundColor(context.getResources().getColor(R.color.xian));
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_dddy);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag);
			} else {
				holder.button1.setVisibility(View.GONE);
				holder.button2.setVisibility(View.GONE);
				holder.button3.setVisibility(View.GONE);
				holder.button3.setText(R.string.bankCard_item_cancel);
				holder.button3.setBackgroundColor(context.getResources().getColor(R.color.xian));
				holder.button1.setText(R.string.sp_group_list_item_btn);
				holder.button2.setText(R.string.sp_group_list_item_btn2);
				holder.button1.setBackgroundColor(context.getResources().getColor(R.color.blue));
				holder.button2.setBackgroundColor(context.getResources().getColor(R.color.red));
				// Status 2 is the only case in the grid that shows buttons and the checkbox, so
				// only these cells can open their action bar.
				if (bean.getStatus()== 2) {
					holder.button1.setVisibility(View.VISIBLE);
					holder.button2.setVisibility(View.VISIBLE);
					i=2;
					holder.checkbox.setVisibility(View.VISIBLE);
					holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjdd);
					holder.btn_image_status.setText(R.string.sp_group_list_item_tag5);
				} else if (bean.getStatus()== 3) {
					i=0;
					holder.checkbox.setVisibility(View.INVISIBLE);
					holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjjj);
					holder.btn_image_status.setText(R.string.sp_group_list_item_tag3);
				} else {
					i=0;
					holder.checkbox.setVisibility(View.INVISIBLE);
					holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjtg);
					holder.btn_image_status.setText(R.string.sp_group_list_item_tag4);
				}
			}
		}
		return i;
	}

	class ViewHolder {
		public ImageView one;
		public ImageView two;
		public ImageView three;
		public ImageView four;
		public ImageView five;
		public CheckBox checkbox;
		public ImageView image;
		public TextView content;
		public Button btn_image_status;
		public RelativeLayout bottom_none;
		public LinearLayout xing_lin;
		public Button button1;
		public Button button2;
		public Button button3;
		public Button button4;
		public LinearLayout view;
		public LinearLayout ll_action;
		public LinearLayout bottom;
	}
}
