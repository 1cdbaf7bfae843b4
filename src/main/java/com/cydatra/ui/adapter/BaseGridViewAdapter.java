/*
 * Builds grid cells for AdInfoBean items. Each cell's status badge, drawer buttons and checkbox
 * depend on which Const.ListType value typeGrid holds and on the item's status. getView binds the
 * image and title, then initData sets up the buttons and returns a count, which is stored on the
 * drawer layout. Checking a cell's checkbox sends a what-0 message carrying that drawer to the
 * handler, animates the drawer in and notifies the OnGridListener; unchecking animates it out. The
 * three drawer buttons share this adapter as their click listener and carry their holder and
 * position in tags, which onClick reads back to call onListBtnListener.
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
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Const;
import com.cydatra.ui.listener.OnGridListener;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.ListButtonAnimation;

import java.util.LinkedList;

public class BaseGridViewAdapter extends BaseAdapter implements View.OnClickListener{
	LinkedList<AdInfoBean> mList;
	Context context;
	Handler handler;
	/**
	 * Compared with == against the Const.ListType constants in initData, so it must be the very
	 * same instance as one of them for any branch to run.
	 */
	Object typeGrid;
	public BaseGridViewAdapter (Context context, Handler handler,Object typeGrid,LinkedList<AdInfoBean> mList)
	{
		this.context = context;
		this.handler = handler;
		this.typeGrid = typeGrid;
		this.mList=mList;
	}
	
	/**
	 * Checked for null in the checkbox handler, but onClick calls it without a check.
	 */
	OnGridListener mOnGridListener;

	public void setmList(LinkedList<AdInfoBean> mList) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sp_gridview_item, parent,false);
			holder = new ViewHolder();
			holder.view = (LinearLayout) convertView.findViewById(R.id.view);
			holder.image = (ImageView) convertView.findViewById(R.id.image);	
			holder.btn_image_status = (Button)convertView.findViewById(R.id.btn_image_status);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.xianzhi = (TextView)convertView.findViewById(R.id.xianzhi);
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
		final AdInfoBean mAdInfoBean = mList.get(position);
		BitmapUtil.showImageFromnet(mAdInfoBean.getIcon(), holder.image);
		holder.content.setText(mAdInfoBean.getTitle());
		// button4 is hidden on every bind; no branch of initData shows it.
		holder.button4.setVisibility(View.GONE);
		// 初始化数据
		final int i = initData(holder, position,mAdInfoBean);
		
		final LinearLayout view =holder. ll_action;
		final CheckBox box=holder.checkbox;
		// The count rides on the drawer layout as its tag, so whoever receives that view, such as
		// the handler through msg.obj, can read how many buttons it holds.
		view.setTag(i);
		// The listener is replaced on every bind, so its captured drawer, checkbox and count
		// always belong to the item bound now.
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Sends what 0 with the drawer view as obj to the handler before the show
					// animation starts.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = view;
					handler.sendMessage(msg);
					ListButtonAnimation.transactionShow(context, view);
					if (mOnGridListener!=null) {
						// Passes this cell's checkbox and true, so the grid listener can react to
						// the newly checked cell.
						mOnGridListener.initCheckBox(box, true);
					}
					
				} else {
					ListButtonAnimation.transactionHint(context, view);
				}
			}
		});
		return convertView;
	}
	
	//抽屉按钮设置
	@Override
	public void onClick(View v) {
		// Both tags are set in initData on every bind: tag_first holds the cell's holder and
		// tag_second its position.
		ViewHolder viewHolder=(ViewHolder) v.getTag(R.id.tag_first);
		int index=(Integer) v.getTag(R.id.tag_second);
		// Only button1 to button3 are routed; any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.button1:
			mOnGridListener.onListBtnListener(viewHolder.view, viewHolder.button1, index);
			break;
		case R.id.button2:
			mOnGridListener.onListBtnListener(viewHolder.view, viewHolder.button2, index);
			break;
		case R.id.button3:
			mOnGridListener.onListBtnListener(viewHolder.view, viewHolder.button3, index);
			break;
		default:
			break;
		}
	}
	

	class ViewHolder {
		public LinearLayout view;
		public ImageView image;
		public Button  btn_image_status;
		public TextView content;
		public TextView xianzhi;
		public ImageView one;
		public ImageView two;
		public ImageView three;
		public ImageView four;
		public ImageView five;
		public CheckBox checkbox;
		public LinearLayout ll_action;
		public Button button1;
		public Button button2;
		public Button button3;
		public Button button4;
	}
	
	public void setmOnGridListener(OnGridListener mOnGridListener) {
		this.mOnGridListener = mOnGridListener;
	}
	
	/**
	 * Rebinds the three drawer buttons to this adapter with the current holder and position, then
	 * sets visibility, labels and badge per list type, returning the visible-button count. The
	 * type checks are separate ifs; a typeGrid matching none leaves the views as the previous bind
	 * set them and returns 0.
	 */
	int initData(ViewHolder holder, int position,AdInfoBean adInfoBean) {
		holder.button1.setOnClickListener(this);
		holder.button2.setOnClickListener(this);
		holder.button3.setOnClickListener(this);
		holder.button1.setTag(R.id.tag_first, holder);
		holder.button1.setTag(R.id.tag_second, position);
		holder.button2.setTag(R.id.tag_first, holder);
		holder.button2.setTag(R.id.tag_second, position);
		holder.button3.setTag(R.id.tag_first, holder);
		holder.button3.setTag(R.id.tag_second, position);
		
		int count=0;
		// Search list: status 1 shows one button, the checkbox and a badge, giving count 1; any
		// other status hides all buttons and makes the checkbox INVISIBLE, so it keeps its space.
		if(typeGrid==Const.ListType.SP_SEARCHRP){
			// The label puts get_maximum between full-width parentheses; for example, 50 gives
			// "（限50人）".
			holder.xianzhi.setText("（限"+adInfoBean.getGet_maximum()+"人）");
			if(adInfoBean.getStatus()==1){
				holder.button1.setVisibility(View.VISIBLE);
				holder.button1.setText(R.string.sp_search_list_item_btn1);
				holder.button2.setVisibility(View.GONE);
				holder.button3.setVisibility(View.GONE);
				holder.checkbox.setVisibility(View.VISIBLE);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_dddy);
				holder.btn_image_status.setText(R.string.sp_search_list_item_btn4);
				count=1;
			}else{
				holder.button1.setVisibility(View.GONE);
				holder.button2.setVisibility(View.GONE);
				holder.button3.setVisibility(View.GONE);
				holder.checkbox.setVisibility(View.INVISIBLE);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_yjs);
				holder.btn_image_status.setText(R.string.sp_search_list_item_btn3);
				count=0;
			}

		}
		// Mine list: never shows buttons or checkbox. Status 5 and status 6 each get their own
		// badge, and every other status shares a third.
		if(typeGrid==Const.ListType.SP_MINERP){
			count=0;
			holder.button1.setVisibility(View.GONE);
			holder.button2.setVisibility(View.GONE);
			holder.button3.setVisibility(View.GONE);
			
			holder.checkbox.setVisibility(View.GONE);
			if(adInfoBean.getStatus()==5){
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjtg);
				holder.btn_image_status.setText(R.string.sp_my_list_item_tag);
			}else if (adInfoBean.getStatus()==6){
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_yjs);
				holder.btn_image_status.setText(R.string.sp_my_list_item_tag2);
			}else{
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjdd);
				holder.btn_image_status.setText(R.string.sp_my_list_item_tag3);
			}

			
		}
		// Group list ignores status: button1 and button2 are shown, with button2 on a blue
		// background, so count is 2.
		if(typeGrid==Const.ListType.SP_GROUPRP){
			count=2;
			holder.button1.setVisibility(View.VISIBLE);
			holder.button2.setVisibility(View.VISIBLE);
			holder.button3.setVisibility(View.GONE);
			holder.button2.setBackgroundColor(context.getResources().getColor(R.color.blue));
			holder.button1.setText(R.string.sp_group_list_item_btn2);
			holder.button2.setText(R.string.sp_group_list_item_btn);
			holder.btn_image_status.setBackgroundResource(R.drawable.statebj_dddy);
			holder.btn_image_status.setText(R.string.sp_group_list_item_tag);
			
		}
		// Special list always shows button1 and button3; only status 1 also shows button2 (count
		// 3). Statuses 2, 3 and any other value keep count 2 and differ only in the badge.
		if(typeGrid==Const.ListType.SP_SPECIALRP){
			holder.button1.setVisibility(View.VISIBLE);
			holder.button3.setVisibility(View.VISIBLE);
			holder.button1.setText(R.string.sp_group_list_item_btn2);
			holder.button3.setText(R.string.sp_group_list_item_btn);
			if(adInfoBean.getStatus()==1){
				count=3;
				holder.button2.setVisibility(View.VISIBLE);
				holder.button2.setText(R.string.sp_group_list_item_btn3);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_dddy);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag);
			}else if (adInfoBean.getStatus()==2){
				count=2;
				holder.button2.setVisibility(View.GONE);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjdd);
				holder.btn_image_status.setText(R.string.sp_special_list_item_tag);
			}else if (adInfoBean.getStatus()==3){
				count=2;
				holder.button2.setVisibility(View.GONE);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjjj);
				holder.btn_image_status.setText(R.string.sp_special_list_item_tag2);
				
			}else {
				count=2;
				holder.button2.setVisibility(View.GONE);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjtg);
				holder.btn_image_status.setText(R.string.sp_special_list_item_tag3);
			}

		}
		
		return count;
	}
	
	/**
	 * Hides all five images, then shows the first count of them in order; a count of 0 or outside
	 * 1 to 5 leaves them all hidden. For example, count 3 shows one, two and three.
	 */
	void setInitXing(ViewHolder holder,int count){
		holder.one.setVisibility(View.GONE);
		holder.two.setVisibility(View.GONE);
		holder.three.setVisibility(View.GONE);
		holder.four.setVisibility(View.GONE);
		holder.five.setVisibility(View.GONE);
		if(count==0){
			
		}else {
			if (count==1) {
				holder.one.setVisibility(View.VISIBLE);
			}
			if (count==2) {
				holder.one.setVisibility(View.VISIBLE);
				holder.two.setVisibility(View.VISIBLE);
			}
			if (count==3) {
				holder.one.setVisibility(View.VISIBLE);
				holder.two.setVisibility(View.VISIBLE);
				holder.three.setVisibility(View.VISIBLE);
			}
			if (count==4) {
				holder.one.setVisibility(View.VISIBLE);
				holder.two.setVisibility(View.VISIBLE);
				holder.three.setVisibility(View.VISIBLE);
				holder.four.setVisibility(View.VISIBLE);
			}
			if (count==5) {
				holder.one.setVisibility(View.VISIBLE);
				holder.two.setVisibility(View.VISIBLE);
				holder.three.setVisibility(View.VISIBLE);
				holder.four.setVisibility(View.VISIBLE);
				holder.five.setVisibility(View.VISIBLE);
			}
		}
	}
}
