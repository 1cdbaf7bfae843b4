/*
 * Lists entries as rows that can be swiped sideways to reveal an action area with a delete button,
 * and tracks one open row at a time. A touch listener on each row reads the HorizontalScrollView
 * offset on release, then reports a click, snaps the row closed, or snaps it open and records it
 * in mShowPosition and in the view and imBtn fields. The next move gesture closes that remembered
 * row, and getView resets any recycled row that is still scrolled but is not the open one. The
 * delete button animates the open row out and drops its entry when the animation ends.
 */
package com.cydatra.ui.spread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.config.Config;

import java.util.ArrayList;

public class SpbenefitRpAdapter extends BaseAdapter implements OnClickListener {

	private Context mContext;
	ArrayList<String> mList;

	public SpbenefitRpAdapter(Context context, ArrayList<String> mList) {
		this.mContext = context;
		this.mList = mList;
		animation = AnimationUtils.loadAnimation(context, R.anim.push_out);
	}

	public void setmList(ArrayList<String> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the string stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position of the row currently swiped open, or -1 when none is open; read by getView and by
	 * the delete click.
	 */
	private int mShowPosition = -1;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.sp_benefitrp_item, parent, false);
			holder = new ViewHolder();
			holder.hSView = (HorizontalScrollView) convertView
					.findViewById(R.id.hsv);
			holder.action = convertView.findViewById(R.id.ll_action);
			holder.content = convertView.findViewById(R.id.ll_content);
			LayoutParams lp = holder.content.getLayoutParams();
			// Content width is set to the screen width held in Config, so the content fills the
			// visible row and the action area sits past its right edge until the row is scrolled.
			lp.width = Config.screen_width;
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.content_top = (TextView) convertView
					.findViewById(R.id.content_top);
			holder.content_bottom_read = (TextView) convertView
					.findViewById(R.id.content_bottom_read);
			holder.content_bottom_send = (TextView) convertView
					.findViewById(R.id.content_bottom_send);
			holder.content_bottom_income = (TextView) convertView
					.findViewById(R.id.content_bottom_income);
			holder.status_btn = (ImageButton) convertView
					.findViewById(R.id.status_btn);
			holder.button1 = (Button) convertView.findViewById(R.id.button1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.button1.setText(R.string.delete);
		// Only positions 2 and 6 get the action area and status button; other rows hide the action
		// area, giving it zero width so that a release there counts as a plain click.
		if (position == 2 || position == 6) {
			holder.action.setVisibility(View.VISIBLE);
			holder.status_btn.setVisibility(View.VISIBLE);
		} else {
			holder.action.setVisibility(View.GONE);
			holder.status_btn.setVisibility(View.INVISIBLE);
		}
		final int showPosition = position;
		final ViewHolder holder1 = holder;
		// On release, snap the row open or closed depending on how far it was swiped
		convertView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				boolean isAction = false;
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_UP:
					ViewHolder holder = (ViewHolder) v.getTag();
					int scrollX = holder.hSView.getScrollX();
					int actionW = holder.action.getWidth();
					// Zero width means the action area is gone, so the release is reported as an
					// item click and consumed.
					if (actionW == 0) {
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onListItemClick(position);
						}
						return true;
					}
					// A release within 5 pixels of closed counts as a tap, reported as a click
					// unless this row is the open one.
					if (scrollX < 5) {
						if (mShowPosition != position) {
							if (mOnItemClickListener != null) {
								mOnItemClickListener.onListItemClick(position);
							}
						}
					}
					isAction = true;
					// Example: with a 200-pixel action area, a release at scrollX 80 snaps closed,
					// while one at 120 snaps fully open to 200.
					if (scrollX < actionW / 2) {
						if (mShowPosition == position) {
							mShowPosition = -1;
						}
						holder.hSView.smoothScrollTo(0, 0);
						btnStatus(false, holder.status_btn);
					} else {
						view = holder.hSView;
						imBtn = holder.status_btn;
						btnStatus(true, holder1.status_btn);
						if (mHideListener != null) {
							mHideListener.hideView(holder.hSView,
									holder.status_btn);
						}
						holder.hSView.smoothScrollTo(actionW, 0);
						mShowPosition = showPosition;
						// The refresh redraws the rows, and getView then scrolls back any other
						// row that is still offset.
						notifyDataSetChanged();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Any move after a row was opened closes that row and forgets it, so starting
					// a new swipe shuts the previous one.
					if (view != null) {
						view.smoothScrollTo(0, 0);
						if (imBtn != null) {
							btnStatus(false, imBtn);
						}
						view = null;
						imBtn = null;
					}
					break;
				default:
					break;
				}
				return isAction;
			}
		});
		// A recycled view can keep the scroll offset of the row it last showed, so it is reset
		// unless this position is the open row.
		if (holder.hSView.getScrollX() != 0 && position != mShowPosition) {
			holder.hSView.scrollTo(0, 0);
			btnStatus(false, holder.status_btn);
		}

		holder.button1.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Deletes the open row by animating the remembered scroll view; with no open row the click
		// only resets the state.
		if (mShowPosition != -1) {
			deleteItem(view, mShowPosition);
		}
		mShowPosition = -1;
	}

	void btnStatus(boolean open, ImageButton view) {
		if (open) {
			view.setImageResource(R.drawable.dylb_xy);
		} else {
			view.setImageResource(R.drawable.dylb_xz);
		}
	}

	class ViewHolder {
		public HorizontalScrollView hSView;
		public View action;
		public View content;
		public Button button1;
		public Button button2;
		public Button button3;

		public ImageView image;
		public TextView content_top;
		public TextView content_bottom_read;
		public TextView content_bottom_send;
		public TextView content_bottom_income;
		public ImageButton status_btn;
	}
	
	HorizontalScrollView view;
	ImageButton imBtn;

	public interface HideListener {
		public void hideView(View view, ImageButton imageBtn);
	}

	HideListener mHideListener;
	private Animation animation;

	public void deleteItem(View view, final int position) {
		// One Animation instance is shared and its listener is replaced on each call, so the
		// removal uses the position given to the latest call.
		view.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The entry leaves the list only once the animation ends, and then the rows are
				// redrawn.
				mList.remove(position);
				notifyDataSetChanged();
			}
		});
	}

	public void setmHideListener(HideListener l) {
		this.mHideListener = l;
	}

	OnListItemClickListener mOnItemClickListener;

	public interface OnListItemClickListener {
		public void onListItemClick(int pos);
	}

	public void setOnListItemClickListener(OnListItemClickListener l) {
		this.mOnItemClickListener = l;
	}

}
