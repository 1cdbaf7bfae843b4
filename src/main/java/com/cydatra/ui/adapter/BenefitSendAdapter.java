/*
 * Shows a list of AdInfoBean rows, each a horizontal scroll view whose content is as wide as the
 * screen, with a four-button action area to its right that is revealed by swiping. myOntouch acts
 * when a gesture ends. A very small scroll counts as a tap and goes to the OnListListener, a
 * scroll past half the action width snaps the row open, and anything less snaps it shut.
 * mShowPosition, open_holder, view and imBtn record the open row: getView uses it to reset
 * recycled rows, the next move gesture closes it, and onClick reports button taps against it. For
 * the BENEFIT_ALREADY type the action area is hidden, so a release is only an item click.
 */
package com.cydatra.ui.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Config;
import com.cydatra.config.Const;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.utils.BitmapUtil;

import java.util.LinkedList;

public class BenefitSendAdapter extends BaseAdapter implements View.OnClickListener {

	// Data
	Enum type;
	LinkedList<AdInfoBean> mList;
	/**
	 * type is compared in initBtn against Const.ListType.BENEFIT_ALREADY and is set only here.
	 */
	public BenefitSendAdapter(Context context, LinkedList<AdInfoBean> mList,Enum type) {
		this.mContext = context;
		this.mList = mList;
		this.type = type;
	}

	public void setmList(LinkedList<AdInfoBean> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	private Context mContext;
	/**
	 * Position of the row currently swiped open, or -1 when none is.
	 */
	private int mShowPosition = -1;
	/**
	 * Holder of the row last opened; onClick reads its buttons and scroll view, so a button tap
	 * expects a row to have been opened first.
	 */
	ViewHolder open_holder;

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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_benefit_item, parent, false);
			holder = new ViewHolder();
			holder.hSView = (HorizontalScrollView) convertView
					.findViewById(R.id.hsv);
			holder.action = convertView.findViewById(R.id.ll_action);
			holder.content = convertView.findViewById(R.id.ll_content);

			ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
			lp.width = Config.screen_width; // content fills the screen, action buttons scroll in beside it

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.btn_image_status = (Button) convertView
					.findViewById(R.id.btn_image_status);

			holder.content_top = (TextView) convertView
					.findViewById(R.id.content_top);
			holder.bottom = (TextView) convertView.findViewById(R.id.bottom);
			holder.status_btn = (ImageButton) convertView
					.findViewById(R.id.status_btn);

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

		final AdInfoBean bean = mList.get(position);
		holder.content_top.setText(bean.getTitle());

		initBtn(holder, position, bean);
		BitmapUtil.showImageFromnet(bean.getIcon(), holder.image);

		/* Ontouch */
		myOntouch(convertView, position, holder);
		/**
		 * 复用的删除掉
		 */
		if (holder.hSView.getScrollX() != 0&&position!=mShowPosition) {
			// Recycled rows keep their previous item's scroll offset, so any row other than the
			// open one is snapped shut without animation and its status icon set to closed.
			holder.hSView.scrollTo(0, 0);
			btnStatus(false, holder.status_btn);// 关闭状态，没有选中
		}

		return convertView;
	}

	void myOntouch(View convertView, final int position, final ViewHolder holder) {
		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				// With an action area 200 px wide, a release at scrollX 3 is a tap (under 5) and
				// fires onListItemClick if the row is not the open one, then the row closes
				// because 3 < 100. A release at 120 opens the row, and one at 80 closes it.
				case MotionEvent.ACTION_UP:

					ViewHolder viewHolder = (ViewHolder) v.getTag();
					int scrollX = viewHolder.hSView.getScrollX();

					int actionW = viewHolder.action.getWidth();

					// A width of 0 means the action area takes no space, as when ll_action is GONE
					// for BENEFIT_ALREADY, so the release counts only as a click.
					if (actionW == 0) {
						if (null != mOnListListener) {//交互不展示，直接发起请求
							mOnListListener.onListItemClick(position);
						}
						return true;
					}

					if (scrollX < 5) { // 点击事件
						if (mShowPosition != position) {
							if (null != mOnListListener) { // 处理选中项后的点击事件
								mOnListListener.onListItemClick(position);
							}
						}
					}
					if (scrollX < actionW / 2) {
						if (mShowPosition == position) {
							mShowPosition = -1;
						}
						viewHolder.hSView.smoothScrollTo(0, 0);
						btnStatus(false, viewHolder.status_btn);
						return true;
					}

					// The newly opened row is remembered for onClick and for the next move gesture
					// to close.
					open_holder = viewHolder;
					
					view = viewHolder.hSView;
					imBtn = viewHolder.status_btn;
					
					btnStatus(true,holder.status_btn);
					
					if (null != mOnListListener) {
						mOnListListener.hideView(viewHolder.hSView,
								viewHolder.status_btn);
					}

					viewHolder.hSView.smoothScrollTo(actionW, 0);
					mShowPosition = position;
					// Redrawing lets getView snap shut any other row left scrolled, because
					// mShowPosition now names only this one.
					BenefitSendAdapter.this.notifyDataSetChanged();
					return true;
				// Any move, on any row, first closes the row last opened and forgets it;
				// mShowPosition is not changed here.
				case MotionEvent.ACTION_MOVE:
					// left or right slide
					if (view != null) {
							view.smoothScrollTo(0, 0);
							if (imBtn != null) {
								btnStatus(false, imBtn);
							}
						
						view = null;
						imBtn = null;
					}
					break;
				}
				// Down and move events are not consumed here; only a release is.
				return false;
			}
		});
	}

	HorizontalScrollView view;
	ImageButton imBtn;

	/**
	 * Snaps the last opened row shut at once, then reports the tapped button as belonging to
	 * open_holder at mShowPosition.
	 */
	@Override
	public void onClick(View v) {
		if (view != null) {
			view.scrollTo(0, 0);
		}

		switch (v.getId()) {
		case R.id.button1:
			mOnListListener.onListBtnListener(open_holder.hSView,
					open_holder.button1, open_holder.status_btn, mShowPosition);
			break;
		case R.id.button2:
			mOnListListener.onListBtnListener(open_holder.hSView,
					open_holder.button2, open_holder.status_btn, mShowPosition);
			break;
		case R.id.button3:
			mOnListListener.onListBtnListener(open_holder.hSView,
					open_holder.button3, open_holder.status_btn, mShowPosition);
			break;
		case R.id.button4:
			mOnListListener.onListBtnListener(open_holder.hSView,
					open_holder.button4, open_holder.status_btn, mShowPosition);
			break;
		}
	}

	/**
	 * Switches the row's status icon between its open and closed images.
	 */
	void btnStatus(boolean open, ImageButton view) {
		if (open == true) {
			view.setImageResource(R.drawable.dylb_xy);
		} else {
			view.setImageResource(R.drawable.dylb_xz);
		}
	}

	OnListListener mOnListListener;

	public void setmOnListListener(OnListListener mOnListListener) {
		this.mOnListListener = mOnListListener;
	}

	void initBtn(ViewHolder holder, int position, AdInfoBean bean) {
		
		// Fills the footer from the string resource with the draw count, read times and share
		// times, in that order.
		String bottom = String.format(mContext.getResources().getString(R.string.sp_search_item_bottom),bean.getCount_draw_num(), bean.getRead_times(), bean.getShare_times());
		holder.bottom.setText(bottom);
		// Nothing restores these views, and type is fixed per adapter, so an adapter of this type
		// shows every row this way.
		if (type == Const.ListType.BENEFIT_ALREADY) {// 已结束无星星标志
			holder.btn_image_status.setVisibility(View.GONE);
			holder.status_btn.setVisibility(View.INVISIBLE);
			holder.content_top.setMaxLines(3);
			holder.bottom.setVisibility(View.VISIBLE);
			holder.ll_action.setVisibility(View.GONE);
		}

		// All four buttons route to onClick, which tells them apart by view id.
		holder.button1.setOnClickListener(this);
		holder.button2.setOnClickListener(this);
		holder.button3.setOnClickListener(this);
		holder.button4.setOnClickListener(this);
	}

	class ViewHolder {
		public TextView bottom;
		public View content;
		public TextView content_top;
		public ImageView image;
		public Button btn_image_status;

		public ImageButton status_btn;
		public HorizontalScrollView hSView;

		public View action;
		public LinearLayout ll_action;
		public Button button1;
		public Button button2;
		public Button button3;
		public Button button4;
	}

}
