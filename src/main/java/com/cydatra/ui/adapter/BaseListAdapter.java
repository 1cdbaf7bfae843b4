/*
 * Binds a LinkedList of AdInfoBean rows into swipeable rows, each a HorizontalScrollView whose
 * content pane is stretched to Config.screen_width so an action strip of up to three buttons sits
 * off-screen to the right. getView inflates or reuses a row, fills its image and text, lets
 * initBtn choose buttons and a status tag from listType, and attaches a touch listener. The touch
 * listener and onClick share mShowPosition, open_holder, view and imBtn, which record the one row
 * swiped open. Row taps, close-others requests and button clicks go to the OnListListener given to
 * setmOnListListener.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class BaseListAdapter extends BaseAdapter implements View.OnClickListener {
	LinkedList<AdInfoBean> mList;
	private Context mContext;
	OnListListener mOnListListener;
	/**
	 * Position of the row recorded as swiped open, or -1 for none. The touch listener sets or
	 * clears it on release, and getView snaps shut any other row still showing a scroll offset.
	 */
	private int mShowPosition = -1;
	/**
	 * initBtn compares this by reference (==) against the Const.ListType constants. A value
	 * matching none of them leaves buttons and tags as the layout or a recycled row left them.
	 */
	Object listType;
	// 布局
	class ViewHolder {
		/**
		 * Caches one row's child views so a recycled row skips findViewById. It is stored as the
		 * row's tag and read back both in getView and by the touch listener.
		 */
		public HorizontalScrollView hSView;
		public View action, content;
		public ImageView image, one_xing, two_xing, three_xing, four_xing,
				five_xing;
		public LinearLayout lin_xing;
		public Button button1, button2, button3, btn_image_status;
		public TextView content_top, content_bottom_read,
				content_bottom_income, content_bottom_send, content_middle,
				bottom;
		public ImageButton status_btn;
	}

	// 删除
	public void deleteItem(View view, final int position) {
		// Plays the shared push_out animation on the row and removes the item at the given
		// position only when it ends, then refreshes. The same Animation object serves every call,
		// so each call replaces the listener set by the one before.
		view.startAnimation(animation);// 开始动画
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mList.remove(position);
				notifyDataSetChanged();// 通知系统刷新lv
			}
		});
	}

	// 刷新适配器数据
	public void setmList(LinkedList<AdInfoBean> mList) {
		// Swaps in the new list by reference and redraws. getCount and getView read mList
		// directly, so changes made later to this same list show on the next refresh.
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	/**
	 * Loaded once in the constructor and reused by every deleteItem call.
	 */
	private Animation animation;

	// 构造
	public BaseListAdapter(Context context, LinkedList<AdInfoBean> mList,
			Object listType) {
		super();
		this.mContext = context;
		this.mList = mList;
		this.listType = listType;
		animation = AnimationUtils.loadAnimation(context, R.anim.push_out);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the AdInfoBean; the bean itself is read from mList in
		// getView.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final AdInfoBean adInfoBean;
		if (convertView == null) {
			// attachToRoot is false, so the ListView adds the row itself; parent only supplies
			// layout params.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_base_item, parent, false);
			holder = new ViewHolder();
			holder.hSView = (HorizontalScrollView) convertView
					.findViewById(R.id.hsv);
			holder.action = convertView.findViewById(R.id.ll_action);
			holder.content = convertView.findViewById(R.id.ll_content);

			// The content pane is set to the full screen width, which pushes ll_action past the
			// right edge so it shows only when the row is scrolled. The LayoutParams are changed
			// in place before the row's first layout.
			ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
			lp.width = Config.screen_width;

			// 1.图片
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// 2.文字框
			holder.btn_image_status = (Button) convertView
					.findViewById(R.id.btn_image_status);
			holder.content_top = (TextView) convertView
					.findViewById(R.id.content_top);
			holder.content_bottom_read = (TextView) convertView
					.findViewById(R.id.content_bottom_read);
			holder.content_bottom_send = (TextView) convertView
					.findViewById(R.id.content_bottom_send);
			holder.content_bottom_income = (TextView) convertView
					.findViewById(R.id.content_bottom_income);
			holder.content_middle = (TextView) convertView
					.findViewById(R.id.content_middle);

			holder.lin_xing = (LinearLayout) convertView
					.findViewById(R.id.lin_xing);

			holder.one_xing = (ImageView) convertView
					.findViewById(R.id.one_xing);
			holder.two_xing = (ImageView) convertView
					.findViewById(R.id.two_xing);
			holder.three_xing = (ImageView) convertView
					.findViewById(R.id.three_xing);
			holder.four_xing = (ImageView) convertView
					.findViewById(R.id.four_xing);
			holder.five_xing = (ImageView) convertView
					.findViewById(R.id.five_xing);
			holder.bottom = (TextView) convertView.findViewById(R.id.bottom);

			// 3.消息
			holder.status_btn = (ImageButton) convertView
					.findViewById(R.id.status_btn);

			holder.button1 = (Button) convertView.findViewById(R.id.button1);
			holder.button2 = (Button) convertView.findViewById(R.id.button2);
			holder.button3 = (Button) convertView.findViewById(R.id.button3);
			// The touch listener later reads this same holder back through v.getTag().
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		adInfoBean = mList.get(position);
		BitmapUtil.showImageFromnet(adInfoBean.getIcon(), holder.image);
		holder.content_top.setText(adInfoBean.getTitle());
		initBtn(holder, position, adInfoBean);
		// These lines run after initBtn, so the getRead_times value written to
		// content_bottom_income replaces any reward price initBtn put there.
		holder.content_bottom_read.setText(adInfoBean.getCount_draw_num());
		holder.content_bottom_send.setText(adInfoBean.getShare_times());
		holder.content_bottom_income.setText(adInfoBean.getRead_times());
		// A new touch listener is attached on each bind, so its captured position follows the row
		// that a recycled view now shows.
		myOntouch(convertView, position, holder);
		// 防止错位(出现打开状态的位置不等于获取焦点的位置)
		if (holder.hSView.getScrollX() != 0 && position != mShowPosition) {
			// Example: if row 2 was open and its recycled view now shows row 9, the offset is
			// non-zero and 9 != mShowPosition, so the view snaps shut and its icon resets.
			holder.hSView.scrollTo(0, 0);
			btnStatus(false, holder.status_btn);
		}
		return convertView;
	}

    /**
     * On ACTION_MOVE the recorded open row is animated shut. On ACTION_UP the scroll offset
     * decides between a tap, closing, or snapping fully open. The release branch uses the holder
     * from v's tag, not the captured one.
     */
    void myOntouch(final View convertView, final int position,
            final ViewHolder holder) {
        convertView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Any move, on any row, closes the recorded row once and clears view and
                    // imBtn, so the rest of the gesture's moves do nothing here.
                    if (view != null) {
                        // 如果打开了其他条目，将其关闭
                        view.smoothScrollTo(0, 0);
                        if (imBtn != null) {
                            btnStatus(false, imBtn);
                        }
                        view = null;
                        imBtn = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ViewHolder holder = (ViewHolder) v.getTag();
                    int scrollX = holder.hSView.getScrollX();
                    int actionW = holder.action.getWidth();
                    // 触摸位置逻辑分发处理
                    if (actionW == 0) { // 禁止滑动
                        // A zero-width action strip leaves nothing to reveal, so every release
                        // counts as a tap.
                        if (mOnListListener != null) {// 详情
                            mOnListListener.onListItemClick(position);
                        }
                    } else {
                        // Example with actionW 300: a release at scrollX 3 on a row that is not
                        // open reports a tap and then, as 3 < 150, also closes the row. The same
                        // release on the open row only closes it.
                        if (scrollX < 5 && mShowPosition != position) { // 响应点击
                            if (mOnListListener != null) {// 详情
                                mOnListListener.onListItemClick(position);
                            }
                        }

                        // The threshold is half the strip: with actionW 300, scrollX 149 closes
                        // the row and 150 opens it fully.
                        if (scrollX < actionW / 2) {
                            if (mShowPosition == position) {
                                // 将保存的位置置为-1
                                mShowPosition = -1;
                            }
                            holder.hSView.smoothScrollTo(0, 0);
                            btnStatus(false, holder.status_btn);
                        } else {
                            // 弹回并记录当前打开位置
                            open_holder = holder;
                            // These fields record the row as open for the next ACTION_MOVE and for
                            // onClick, and the listener is asked to close other rows' strips.
                            view = holder.hSView;
                            imBtn = holder.status_btn;
                            btnStatus(true, holder.status_btn);
                            if (mOnListListener != null) {// 收起其他条目操作按钮
                                mOnListListener.hideView(holder.hSView,
                                        holder.status_btn);
                            }
                            holder.hSView.smoothScrollTo(actionW, 0);
                            mShowPosition = position;
                            // Rebinding the visible rows lets getView snap shut any other row that
                            // still holds an offset, now that mShowPosition points here.
                            notifyDataSetChanged();
                        }
                    }
                    // Returning true skips the view's own onTouchEvent for the release, so no
                    // second click fires. Other actions return false and keep their normal
                    // handling.
                    return true;
                default:
                    break;
                }
                return false;
            }
        });
    }

	/**
	 * The holder of the last row snapped open. Closing the row does not clear it, so a button
	 * click reports this holder's views.
	 */
	ViewHolder open_holder;
	/**
	 * The scroll view of the row recorded as open; it is set on open and cleared by the next
	 * ACTION_MOVE.
	 */
	HorizontalScrollView view;
	/**
	 * The status icon of that same row, reset to the closed image when a move closes the row.
	 */
	ImageButton imBtn;

	@Override
	public void onClick(View v) {
		// view is set only while a row is recorded as swiped open. If it is, a click first snaps
		// that row shut.
		if (view != null) {
			view.scrollTo(0, 0);// 关闭滑动窗口
		}

		// Each of the three action buttons forwards the recorded row's views and mShowPosition to
		// the listener. Only button1 resets mShowPosition, so after button2 or button3 the
		// position stays recorded.
		switch (v.getId()) {
		case R.id.button1:
			mOnListListener.onListBtnListener(open_holder.hSView,
					open_holder.button1, open_holder.status_btn, mShowPosition);
			mShowPosition = -1;
			break;
		case R.id.button2:
			mOnListListener.onListBtnListener(open_holder.hSView,
					open_holder.button2, open_holder.status_btn, mShowPosition);
			break;
		case R.id.button3:
			mOnListListener.onListBtnListener(open_holder.hSView,
					open_holder.button3, open_holder.status_btn, mShowPosition);
			break;
		}

	}

	/**
	 * Shows dylb_xy for open and dylb_xz for closed. The parameter hides the field of the same
	 * name.
	 */
	void btnStatus(boolean open, ImageButton view) {
		if (open) {
			view.setImageResource(R.drawable.dylb_xy);
		} else {
			view.setImageResource(R.drawable.dylb_xz);
		}
	}

	public void setmOnListListener(OnListListener listener) {
		// Receives row taps, close-others requests and action-button clicks.
		this.mOnListListener = listener;
	}

	void initBtn(ViewHolder holder, int position, AdInfoBean adInfoBean) {
		// Each listType branch sets only the views it touches, so on a recycled row anything left
		// alone keeps its previous binding. Every branch fills the sp_search_item_bottom format
		// with the draw count, read times and share times, in that order.
		if (listType == Const.ListType.SP_GROUPRP) {//拼点红包列表
			String textBtm = String.format(mContext.getResources().getString(
					R.string.sp_search_item_bottom), adInfoBean
					.getCount_draw_num(), adInfoBean.getRead_times(),
					adInfoBean.getShare_times());
			holder.bottom.setText(textBtm);
			holder.button1.setVisibility(View.VISIBLE);
			holder.button2.setVisibility(View.VISIBLE);
			holder.button3.setVisibility(View.GONE);
			holder.content_middle.setText("（限" + adInfoBean.getGet_maximum()
					+ "人）");
			holder.button2.setBackgroundColor(this.mContext.getResources()
					.getColor(R.color.blue));
			holder.button1.setText(R.string.sp_group_list_item_btn2);
			holder.button2.setText(R.string.sp_group_list_item_btn);

			holder.btn_image_status.setBackgroundResource(R.drawable.statebj_dddy);
			holder.btn_image_status.setText(R.string.sp_group_list_item_tag);
		}
		if (listType == Const.ListType.SP_MINERP) { // 我的红包
			// All buttons and the status button are hidden, so this list has no visible actions.
			// Status 5 and 6 each pick a tag, and any other value gets the third.
			holder.lin_xing.setVisibility(View.GONE);
			holder.content_top.setMaxLines(3);
			holder.button1.setVisibility(View.GONE);
			holder.button2.setVisibility(View.GONE);
			holder.button3.setVisibility(View.GONE);
			holder.status_btn.setVisibility(View.GONE);
			holder.content_bottom_income.setText(adInfoBean.getReward_price());

			String textBtm = String.format(mContext.getResources().getString(
					R.string.sp_search_item_bottom), adInfoBean
					.getCount_draw_num(), adInfoBean.getRead_times(),
					adInfoBean.getShare_times());
			holder.bottom.setText(textBtm);

			if (adInfoBean.getStatus() == 5) { // 推荐点点通过
				holder.btn_image_status
						.setBackgroundResource(R.drawable.statebj_tjtg);
				holder.btn_image_status.setText(R.string.sp_my_list_item_tag);
			} else if (adInfoBean.getStatus() == 6) {
				holder.btn_image_status
						.setBackgroundResource(R.drawable.statebj_tjjj);
				holder.btn_image_status.setText(R.string.sp_my_list_item_tag2);
			} else { // 推荐点点进行中
				holder.btn_image_status
						.setBackgroundResource(R.drawable.statebj_tjdd);
				holder.btn_image_status.setText(R.string.sp_my_list_item_tag3);
			}
		}
		if (listType == Const.ListType.SP_SEARCHRP) { // 搜索红包列表
			holder.content_bottom_income.setText(adInfoBean.getReward_price());
			String textBtm = String.format(mContext.getResources().getString(
					R.string.sp_search_item_bottom), adInfoBean
					.getCount_draw_num(), adInfoBean.getRead_times(),
					adInfoBean.getShare_times());
			holder.bottom.setText(textBtm);
			holder.content_middle.setText("（限" + adInfoBean.getGet_maximum()
					+ "人）");

			// Status 1 shows only button1 and the status button. Any other status hides all
			// buttons and makes status_btn INVISIBLE, which keeps its space in the layout.
			if (adInfoBean.getStatus() == 1) {
				holder.button1.setVisibility(View.VISIBLE);
				holder.button1.setText(R.string.sp_search_list_item_btn1);
				holder.button2.setVisibility(View.GONE);
				holder.button3.setVisibility(View.GONE);
				holder.status_btn.setVisibility(View.VISIBLE);
				holder.btn_image_status
						.setBackgroundResource(R.drawable.statebj_dddy);
				holder.btn_image_status
						.setText(R.string.sp_search_list_item_btn4); // 搜索进行中
			} else {
				holder.button1.setVisibility(View.GONE);
				holder.button2.setVisibility(View.GONE);
				holder.button3.setVisibility(View.GONE);
				holder.status_btn.setVisibility(View.INVISIBLE);
				holder.btn_image_status
						.setBackgroundResource(R.drawable.statebj_yjs);
				holder.btn_image_status
						.setText(R.string.sp_search_list_item_btn3); // 搜索已结束
			}
		}
		if (listType == Const.ListType.SP_SPECIALRP) { // 专属红包列表
			// button1 and button3 always show. button2 appears only for status 1; status 2, status
			// 3 and every other value pick three different tags.
			holder.button1.setVisibility(View.VISIBLE);
			holder.button3.setVisibility(View.VISIBLE);
			holder.button1.setText(R.string.sp_group_list_item_btn2);
			holder.button3.setText(R.string.sp_group_list_item_btn);
			String textBtm = String.format(mContext.getResources().getString(
					R.string.sp_search_item_bottom), adInfoBean
					.getCount_draw_num(), adInfoBean.getRead_times(),
					adInfoBean.getShare_times());
			holder.bottom.setText(textBtm);
			if (adInfoBean.getStatus() == 1) {
				holder.button2.setVisibility(View.VISIBLE);
				holder.button2.setText(R.string.sp_group_list_item_btn3);
				holder.btn_image_status
						.setBackgroundResource(R.drawable.statebj_dddy);
				holder.btn_image_status
						.setText(R.string.sp_group_list_item_tag);
			} else if (adInfoBean.getStatus() == 2) {
				holder.button2.setVisibility(View.GONE);
				holder.btn_image_status
						.setBackgroundResource(R.drawable.statebj_tjdd);
				holder.btn_image_status
						.setText(R.string.sp_special_list_item_tag);
			} else if (adInfoBean.getStatus() == 3) {
				holder.button2.setVisibility(View.GONE);
				holder.btn_image_status
						.setBackgroundResource(R.drawable.statebj_tjjj);
				holder.btn_image_status
						.setText(R.string.sp_special_list_item_tag2);
			} else {
				holder.button2.setVisibility(View.GONE);
				holder.btn_image_status
						.setBackgroundResource(R.drawable.statebj_tjtg);
				holder.btn_image_status
						.setText(R.string.sp_special_list_item_tag3);
			}
		}

		// Listeners are reattached on each bind; onClick tells the buttons apart by view id, not
		// by row.
		holder.button1.setOnClickListener(this);
		holder.button2.setOnClickListener(this);
		holder.button3.setOnClickListener(this);
	}

	/** 按数量显示星级 **/
	void setInitXing(ViewHolder holder, int count) {
		// All five stars are hidden first, then the first count of them are shown; for example,
		// count 3 shows stars one to three. Counts outside 1..5, including 0 and negatives, leave
		// all five hidden.
		holder.one_xing.setVisibility(View.GONE);
		holder.two_xing.setVisibility(View.GONE);
		holder.three_xing.setVisibility(View.GONE);
		holder.four_xing.setVisibility(View.GONE);
		holder.five_xing.setVisibility(View.GONE);
		if (count != 0) {
			if (count == 1) {
				holder.one_xing.setVisibility(View.VISIBLE);
			}
			if (count == 2) {
				holder.one_xing.setVisibility(View.VISIBLE);
				holder.two_xing.setVisibility(View.VISIBLE);
			}
			if (count == 3) {
				holder.one_xing.setVisibility(View.VISIBLE);
				holder.two_xing.setVisibility(View.VISIBLE);
				holder.three_xing.setVisibility(View.VISIBLE);
			}
			if (count == 4) {
				holder.one_xing.setVisibility(View.VISIBLE);
				holder.two_xing.setVisibility(View.VISIBLE);
				holder.three_xing.setVisibility(View.VISIBLE);
				holder.four_xing.setVisibility(View.VISIBLE);
			}
			if (count == 5) {
				holder.one_xing.setVisibility(View.VISIBLE);
				holder.two_xing.setVisibility(View.VISIBLE);
				holder.three_xing.setVisibility(View.VISIBLE);
				holder.four_xing.setVisibility(View.VISIBLE);
				holder.five_xing.setVisibility(View.VISIBLE);
			}
		}
	}

}
