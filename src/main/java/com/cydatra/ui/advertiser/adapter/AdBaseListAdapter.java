/*
 * Binds AdInfoBean items to list rows that slide sideways to reveal action buttons behind the
 * content. getView fills each row and calls initBtn to pick the badge, summary text and visible
 * buttons from the list type and the item's status. myOntouch then installs a touch listener that
 * either treats the release as a row click or snaps the row open or shut. The adapter tracks the
 * one open row through mShowPosition and the view, imBtn and open_holder fields. A new drag closes
 * that row, and onClick uses it to report which row's button was pressed; deleteItem animates a
 * row out and then removes its item.
 */
package com.cydatra.ui.advertiser.adapter;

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

public class AdBaseListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Position of the row currently swiped open, or -1 when none; getView closes any other offset
	 * row on redraw.
	 */
	private int mShowPosition = -1;
	private Context mContext;
	LinkedList<AdInfoBean> mList;
	OnListListener mOnListListener;
	/**
	 * Loaded once and reused by every deleteItem call.
	 */
	private Animation animation;
	Object listType;

	public AdBaseListAdapter(Context mContext, LinkedList<AdInfoBean> objects, Object mCategory) {
		this.mContext = mContext;
		this.mList = objects;
		this.listType = mCategory;
		animation = AnimationUtils.loadAnimation(mContext, R.anim.push_out);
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_ad_base_item, parent, false);
			holder = new ViewHolder();
			holder.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
			holder.action = convertView.findViewById(R.id.ll_action);
			holder.content = convertView.findViewById(R.id.ll_content);

			// Makes the content as wide as the screen, so the action panel after it in the scroll
			// view appears only when the row is scrolled sideways.
			ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
			lp.width = Config.screen_width;

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.btn_image_status = (Button) convertView.findViewById(R.id.btn_image_status);
			holder.content_top = (TextView) convertView.findViewById(R.id.content_top);
			holder.content_bottom_read = (TextView) convertView.findViewById(R.id.content_bottom_read);
			holder.content_bottom_send = (TextView) convertView.findViewById(R.id.content_bottom_send);
			holder.content_bottom_income = (TextView) convertView.findViewById(R.id.content_bottom_income);
			holder.content_middle = (TextView) convertView.findViewById(R.id.content_middle);
			holder.bottom = (TextView) convertView.findViewById(R.id.bottom);

			holder.status_btn = (ImageButton) convertView.findViewById(R.id.status_btn);

			holder.button1 = (Button) convertView.findViewById(R.id.button1);
			holder.button2 = (Button) convertView.findViewById(R.id.button2);
			holder.button3 = (Button) convertView.findViewById(R.id.button3);
			holder.button4 = (Button) convertView.findViewById(R.id.button4);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AdInfoBean data = mList.get(position);
		BitmapUtil.showImageFromnet(data.getIcon(), holder.image);
		holder.content_top.setText(data.getTitle());

		// initBtn runs first, so the setText calls below overwrite what it wrote to
		// content_bottom_income, which ends up holding getRead_times rather than the reward price.
		initBtn(holder, position, data);

		holder.content_bottom_read.setText(data.getCount_draw_num());
		holder.content_bottom_send.setText(data.getShare_times());
		holder.content_bottom_income.setText(data.getRead_times());

		// 设置横向滑动显示操作按钮
		myOntouch(convertView, position, holder);

		// The notifyDataSetChanged issued when a row opens brings every visible row through here,
		// which is how an earlier offset row is snapped back.
		if (holder.hSView.getScrollX() != 0 && position != mShowPosition) { // 即是itemView已经偏移但不是当前操作的item时恢复到原位置
			holder.hSView.scrollTo(0, 0);
			btnStatus(false, holder.status_btn);
		}
		return convertView;
	}

	/**
	 * Replaces the row's touch listener on each bind; position and holder are captured from this
	 * bind, while ACTION_UP reads the holder back from the row's tag.
	 */
	void myOntouch(View convertView, final int position, final ViewHolder holder) {
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Only ACTION_UP is consumed; MOVE and every other action end in return false.
				case MotionEvent.ACTION_MOVE: {
					// 当有新的滑动的时候把旧的恢复
					if (view != null) {
						view.smoothScrollTo(0, 0);
						if (imBtn != null) {
							btnStatus(false, imBtn);
						}
						view = null;
						imBtn = null;
					}
				}
					break;
				// Release decision, for example with actionW 300: scrollX 3 counts as a click and
				// snaps shut, scrollX 120 is under half (150) and snaps shut, and scrollX 200
				// snaps open to 300.
				case MotionEvent.ACTION_UP: {
					ViewHolder viewHolder = (ViewHolder) v.getTag();
					int scrollX = viewHolder.hSView.getScrollX();
					int actionW = viewHolder.action.getWidth();

					// 异常情况
					if (actionW == 0) {
						// With no measured action width the release is taken as a plain click and
						// the row is not scrolled.
						if (mOnListListener != null) {
							mOnListListener.onListItemClick(position);
						}
						return true;
					}

					// An offset under 5 px counts as a tap, reported unless this row is the open
					// one; the code then continues, so the row is still snapped shut below.
					if (scrollX < 5) {
						if (mOnListListener != null) {
							if (mShowPosition != position) {
								mOnListListener.onListItemClick(position);
							}
						}

					}

					// Closing clears mShowPosition only if this was the open row.
					if (scrollX < (actionW / 2)) {
						if (mShowPosition == position) {
							mShowPosition = -1;
						}
						viewHolder.hSView.smoothScrollTo(0, 0);
						btnStatus(false, viewHolder.status_btn);
					} else {
						// Remembered so the next drag can close this row and onClick can report
						// its buttons.
						open_holder = viewHolder;
						view = open_holder.hSView;
						imBtn = open_holder.status_btn;
						btnStatus(true, holder.status_btn);

						if (mOnListListener != null) {
							mOnListListener.hideView(viewHolder.hSView, viewHolder.status_btn);
						}

						viewHolder.hSView.smoothScrollTo(actionW, 0);
						mShowPosition = position;
						// Redraw so getView snaps any other offset row back, now that
						// mShowPosition points here.
						notifyDataSetChanged();
					}
				}
					return true;
				}
				return false;
			}
		});
	}

	class ViewHolder {
		public ImageView image;
		public TextView content_top;
		public TextView content_bottom_read;
		public TextView content_bottom_send;
		public TextView content_bottom_income;
		public TextView content_middle;
		public TextView bottom;

		public HorizontalScrollView hSView;
		public Button btn_image_status;
		public ImageButton status_btn;
		public View action;
		public View content;

		public Button button1;
		public Button button2;
		public Button button3;
		public Button button4;
		public LinearLayout lin_xing;

	}

	HorizontalScrollView view;
	ImageButton imBtn;
	ViewHolder open_holder;

	@Override
	public void onClick(View v) {
		// Assumes a row is open: view and open_holder are set only when a row snaps open and are
		// cleared by the next drag. The open row is reset at once, and its holder and
		// mShowPosition identify the row reported, whatever row the tapped button sits in.
		view.scrollTo(0, 0);
		switch (v.getId()) {
		case R.id.button1:
			mOnListListener.onListBtnListener(open_holder.hSView, open_holder.button1, open_holder.status_btn, mShowPosition);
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
	 * true sets the icon used for an opened row and false the one for a closed row; every snap
	 * open or shut calls this so the icon follows the scroll state.
	 */
	void btnStatus(boolean b, ImageButton status_btn) {
		if (b) {
			status_btn.setImageResource(R.drawable.dylb_xy);
		} else {
			status_btn.setImageResource(R.drawable.dylb_xz);
		}
	}

	public void deleteItem(View convertView, final int position) {
		// The item is removed by the given position only when the animation ends, so the row stays
		// visible while it plays. The Animation is shared, so a second call before the first ends
		// replaces the first call's listener.
		convertView.startAnimation(animation);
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
				notifyDataSetChanged();
			}

		});
	}

	public void setmOnListListener(OnListListener mOnListListener) {
		this.mOnListListener = mOnListListener;
	}

	void initBtn(ViewHolder holder, int position, AdInfoBean bean) {
		// listType is matched by reference against Const.ListType constants; a value matching none
		// leaves badges and buttons as the recycled row last had them, though the click listeners
		// at the end are still set.
		if (listType == Const.ListType.AD_GROUP) {
			holder.content_bottom_income.setText(bean.getReward_price());
			// All three types build the same bottom line, passing draw count, read times and share
			// times in that order to the sp_search_item_bottom format.
			String bottom = String.format(mContext.getResources().getString(R.string.sp_search_item_bottom),
					bean.getCount_draw_num(), bean.getRead_times(), bean.getShare_times());
			holder.bottom.setText(bottom);
			holder.button1.setVisibility(View.GONE);
			holder.button2.setVisibility(View.GONE);
			holder.button3.setVisibility(View.GONE);
			holder.button4.setVisibility(View.GONE);

			if (bean.getStatus() == 1) {
				holder.status_btn.setVisibility(View.INVISIBLE);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_dddy);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag);
			} else {
				holder.status_btn.setVisibility(View.INVISIBLE);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjtg);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag2);
			}
		}

		if (listType == Const.ListType.AD_MINE) {
			holder.content_bottom_income.setText(bean.getReward_price());
			String bottom = String.format(mContext.getResources().getString(R.string.sp_search_item_bottom),
					bean.getCount_draw_num(), bean.getRead_times(), bean.getShare_times());
			holder.bottom.setText(bottom);
			// AD_MINE lets the title take up to three lines and hides the middle text; other types
			// never reset these two views.
			holder.content_top.setMaxLines(3);
			holder.content_middle.setVisibility(View.GONE);
			holder.button1.setVisibility(View.GONE);
			holder.button2.setVisibility(View.GONE);
			holder.button3.setVisibility(View.GONE);

			holder.button4.setVisibility(View.GONE);
			holder.status_btn.setVisibility(View.INVISIBLE);

			if (bean.getStatus() == 5) {
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjtg);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag2);
			} else {
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjjj);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag6);
			}

		}

		if (listType == Const.ListType.AD_SPECIAL) {
			holder.button4.setVisibility(View.GONE);

			holder.content_bottom_income.setText(bean.getReward_price());
			String bottom = String.format(mContext.getResources().getString(R.string.sp_search_item_bottom),
					bean.getCount_draw_num(), bean.getRead_times(), bean.getShare_times());
			holder.bottom.setText(bottom);

			// Status 1 hides every action and the status icon; only status 2 below shows
			// status_btn with button1 and button2 in the panel revealed by a swipe.
			if (bean.getStatus() == 1) {
				holder.button1.setVisibility(View.GONE);
				holder.button2.setVisibility(View.GONE);
				holder.button3.setVisibility(View.GONE);
				holder.btn_image_status.setBackgroundResource(R.drawable.statebj_dddy);
				holder.btn_image_status.setText(R.string.sp_group_list_item_tag);
				holder.status_btn.setVisibility(View.INVISIBLE);
			} else {
				holder.button1.setVisibility(View.GONE);
				holder.button2.setVisibility(View.GONE);
				holder.button3.setVisibility(View.GONE);
				holder.button1.setText(R.string.sp_group_list_item_btn);
				holder.button2.setText(R.string.sp_group_list_item_btn2);
				holder.button1.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
				holder.button2.setBackgroundColor(mContext.getResources().getColor(R.color.red));
				if (bean.getStatus() == 2) {
					holder.status_btn.setVisibility(View.VISIBLE);
					holder.button1.setVisibility(View.VISIBLE);
					holder.button2.setVisibility(View.VISIBLE);

					holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjdd);
					holder.btn_image_status.setText(R.string.sp_group_list_item_tag5);
				} else if (bean.getStatus() == 3) {
					holder.status_btn.setVisibility(View.INVISIBLE);

					holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjjj);
					holder.btn_image_status.setText(R.string.sp_group_list_item_tag3);
				} else {
					holder.status_btn.setVisibility(View.INVISIBLE);
					holder.btn_image_status.setBackgroundResource(R.drawable.statebj_tjtg);
					holder.btn_image_status.setText(R.string.sp_group_list_item_tag4);
				}
			}
		}

		// Set for every type on each bind; onClick tells the buttons apart by view id.
		holder.button1.setOnClickListener(this);
		holder.button2.setOnClickListener(this);
		holder.button3.setOnClickListener(this);
		holder.button4.setOnClickListener(this);
	}
}
