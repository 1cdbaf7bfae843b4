/*
 * Builds list rows for Document items, where each row is a horizontal scroll strip holding a
 * screen-wide content area and an action area of up to four buttons that a swipe reveals. getView
 * inflates or reuses a row, fills the icon, title and status badge through initBtn, then attaches
 * the touch handler from myOntouch, which decides on finger lift whether the row was tapped,
 * closed or swiped open. Only one row is tracked as open: mShowPosition holds its position, and
 * open_holder, view and imBtn hold its holder, scroll view and status button. A later move on any
 * row uses these fields to close it, and onClick uses them to report which button was pressed.
 * Taps, opens and button presses go to the OnListListener given through setmOnListListener.
 */
package com.cydatra.ui.advertiser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.Document;
import com.cydatra.config.Config;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.utils.BitmapUtil;

import java.util.LinkedList;

public class AdSendAdapter extends BaseAdapter implements View.OnClickListener {
	LinkedList<Document> mList;
	private Context mContext;
	/**
	 * Position of the row whose action buttons are open, or -1 when no row is open.
	 */
	private int mShowPosition = -1;
	OnListListener mOnListListener;
	Object listType;//页面类别
	/**
	 * Holder of the row last swiped open; onClick takes the scroll view, buttons and status button
	 * from here rather than from the clicked view.
	 */
	ViewHolder open_holder;//打开选中的holder
	/**
	 * Scroll view of the last opened row; a move gesture scrolls it closed and sets it back to
	 * null, and onClick scrolls it to the start.
	 */
	HorizontalScrollView view;
	ImageButton imBtn;
	public AdSendAdapter(Context c, LinkedList<Document> mList,  Object listType){
		this.mContext = c;
		this.mList = mList;
		this.listType=listType;
	}

	/**
	 * mShowPosition is kept, so an open position index carries over to the new list.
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
		// Returns the position itself, not the Document; code that needs the bean reads mList.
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
			convertView= LayoutInflater.from(mContext).inflate(R.layout.list_benefit_item, parent, false);
			
			holder = new ViewHolder();
			holder.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
			holder.action = convertView.findViewById(R.id.ll_action);
			holder.content = convertView.findViewById(R.id.ll_content);
			ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
			// The layout params are changed in place before the row is laid out, so the content
			// fills the visible width and the action area starts off-screen to the right.
			lp.width = Config.screen_width;
			
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.btn_image_status = (Button) convertView.findViewById(R.id.btn_image_status);
			holder.content_top = (TextView) convertView.findViewById(R.id.content_top);
			holder.bottom = (TextView) convertView.findViewById(R.id.bottom);
			holder.status_btn = (ImageButton) convertView.findViewById(R.id.status_btn);
			holder.button1 = (Button) convertView.findViewById(R.id.button1);
			holder.button2 = (Button) convertView.findViewById(R.id.button2);
			holder.button3 = (Button) convertView.findViewById(R.id.button3);
			holder.button4 = (Button) convertView.findViewById(R.id.button4);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		Document bean = mList.get(position);
		/************控制页面内容*************/
		BitmapUtil.showImageFromnet(bean.getIcon(), holder.image);
		
		holder.bottom.setVisibility(View.INVISIBLE);
		initBtn(holder, position, bean);
		
		/**
		 * 滑动
		 */
		myOntouch(convertView, position, holder);
		// A recycled row may still be scrolled open from its previous position; unless this is the
		// open position, it snaps shut without animation. For example, a row reused for position 7
		// while mShowPosition is 2 goes back to scroll 0 with the closed icon.
		if(holder.hSView.getScrollX()!=0&&position!=mShowPosition){
			holder.hSView.scrollTo(0, 0);
			btnStatus(false, holder.status_btn);//恢复原状态
		}
		return convertView;
	}
	 /**
	  * A new listener is set on every bind, replacing the old one, so the captured position always
	  * matches the row's current data.
	  */
	 void myOntouch(View convertView, final int position, final ViewHolder holder){
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						ViewHolder vh=(ViewHolder)v.getTag();
						int scrollX = vh.hSView.getScrollX();
						int actionW = vh.action.getWidth();
						// A zero width means the action area has not been laid out yet, so any
						// lift counts as a plain item tap and the event is consumed.
						if(actionW == 0){
							if(mOnListListener!=null){
								//点击条目
								mOnListListener.onListItemClick(position);
							}
							return true;//没创建
						}
						
						// Less than 5 pixels of scroll on a row that is not the open one counts as
						// a tap; processing goes on, so the half-width check below can still close
						// the row.
						if(scrollX < 5&&mShowPosition!=position){
							if(mOnListListener!=null){
								//点击条目
								mOnListListener.onListItemClick(position);
							}
						}
						
						// The threshold is half the action width. With actionW 300, a release at
						// scrollX 140 snaps closed, and a release at 160 opens fully to 300.
						if(scrollX < (actionW/2)){
							// Tapping the already open row again clears mShowPosition, so it is no
							// longer treated as open.
							if(mShowPosition==position){//同一个再点一次
								mShowPosition = -1;
							}
							vh.hSView.smoothScrollTo(0, 0);
							btnStatus(false, vh.status_btn);
						}else{
							// Remember this row so a later move or a button click can act on it.
							open_holder = vh;
							view = vh.hSView;
							imBtn = vh.status_btn;
							btnStatus(true, holder.status_btn);
							if(mOnListListener!=null){
								mOnListListener.hideView(vh.hSView,vh.status_btn);
							}
							vh.hSView.smoothScrollTo(actionW, 0);
							mShowPosition = position;
							// Redrawing lets getView close any other row still scrolled open,
							// since its position no longer equals mShowPosition.
							AdSendAdapter.this.notifyDataSetChanged();
						}
						return true;
					// Any move on any row closes the remembered open row once and then forgets it;
					// mShowPosition stays as it was. Falling through to return false leaves the
					// drag to normal handling.
					case MotionEvent.ACTION_MOVE:
						if(view!=null){
							view.smoothScrollTo(0, 0);
							if(imBtn!=null){
								btnStatus(false, imBtn);
							}
							view = null;
							imBtn = null;
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
		
	}
	 
	 /**
	  * All four action buttons of every row share this handler. It closes the remembered row
	  * instantly and passes that row's views and mShowPosition to the listener, so the report
	  * refers to the last row opened by swipe.
	  */
	 @Override
		public void onClick(View v) {
			view.scrollTo(0, 0);
			switch (v.getId()) {
				case R.id.button1:
					mOnListListener.onListBtnListener(open_holder.hSView, open_holder.button1,open_holder.status_btn, mShowPosition);
					break;
				case R.id.button2:
					mOnListListener.onListBtnListener(open_holder.hSView, open_holder.button2, open_holder.status_btn, mShowPosition);
					break;
				case R.id.button3:
					mOnListListener.onListBtnListener(open_holder.hSView, open_holder.button3, open_holder.status_btn, mShowPosition);
					break;
				case R.id.button4:
					mOnListListener.onListBtnListener(open_holder.hSView, open_holder.button4, open_holder.status_btn, mShowPosition);
					break;
				default:
					break;
			}
		}
		
	/**
	 * Swaps the status button's icon between the open and the closed drawable.
	 */
	void btnStatus(boolean open, ImageButton view){
		if(open){
			//打开
			view.setImageResource(R.drawable.dylb_xy);
		}else{
			//关闭
			view.setImageResource(R.drawable.dylb_xz);
		}
	}
	
	public void setmOnListListener(OnListListener list){
	this.mOnListListener = list;
	}
	
	/**
	 * Status picks the visible buttons and the badge: 2 shows buttons 1–3, 5 shows 1–2, 3 shows
	 * 2–4, and any other value shows 1–3. Buttons 1 and 2 are made visible first because a
	 * recycled row may have hidden button 1 under status 3.
	 */
	void initBtn(ViewHolder holder, final int position, Document bean){
		holder.button1.setVisibility(View.VISIBLE);
		holder.button2.setVisibility(View.VISIBLE);
		holder.content_top.setText(bean.getTitle());
		if(bean.getStatus()==2){
			holder.button3.setVisibility(View.VISIBLE);
			holder.button4.setVisibility(View.GONE);
			holder.btn_image_status.setBackgroundResource(R.drawable.statebj_qdy);
			holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag);
		}else if(bean.getStatus()==5){
			holder.button3.setVisibility(View.GONE);
			holder.button4.setVisibility(View.GONE);
			holder.btn_image_status.setBackgroundResource(R.drawable.statebj_wdy);
			holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag2);
		}else if(bean.getStatus()==3){
			holder.button1.setVisibility(View.GONE);
			holder.button3.setVisibility(View.VISIBLE);
			holder.button4.setVisibility(View.VISIBLE);
			holder.btn_image_status.setBackgroundResource(R.drawable.statebj_ydy);
			holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag3);
		}else{
			holder.button3.setVisibility(View.VISIBLE);
			holder.button4.setVisibility(View.GONE);
			holder.btn_image_status.setBackgroundResource(R.drawable.statebj_yjs);
			holder.btn_image_status.setText(R.string.sp_benefit_list_item_tag4);
		}
		
		// The adapter itself is the click listener; onClick tells the buttons apart by view id.
		holder.button1.setOnClickListener(this);
		holder.button2.setOnClickListener(this);
		holder.button3.setOnClickListener(this);
		holder.button4.setOnClickListener(this);
	}
	class ViewHolder{
		public HorizontalScrollView hSView;
		public Button button1;
		public Button button2;
		public Button button3;
		public Button button4;
		public View action;
		public View content;
		public ImageView image;
		public Button btn_image_status;
		public TextView content_top;
		public TextView bottom;
		public ImageButton status_btn;
	}
}
