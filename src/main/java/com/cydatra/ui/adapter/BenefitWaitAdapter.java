/*
 * Binds a list of Document rows that each slide sideways to reveal an action strip: every row is a
 * HorizontalScrollView whose content pane is stretched to the screen width, so the buttons sit
 * just off-screen to the right. The touch listener from myOntouch snaps a released row open or
 * shut and records the single open row in mShowPosition, view, imBtn and open_holder. getView and
 * the next ACTION_MOVE read that state to close other rows. onClick forwards taps on the four
 * action buttons, together with the open row's views and position, to the OnListListener. initBtn
 * picks the visible buttons and the status tag from the document's status.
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
import com.cydatra.bean.Document;
import com.cydatra.config.Config;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.utils.BitmapUtil;

import java.util.LinkedList;

public class BenefitWaitAdapter extends BaseAdapter implements
View.OnClickListener {
	private Context mContext;
	LinkedList<Document> mList;
	OnListListener mOnListListener;
	/**
	 * Scroll view and status icon of the row currently swiped open, or null when none is; the next
	 * ACTION_MOVE on any row scrolls it shut and clears both.
	 */
	HorizontalScrollView view;
	ImageButton imBtn;
	/**
	 * Position of the open row, or -1 when no row is open.
	 */
	private int mShowPosition = -1;
	/**
	 * Holder of the row last opened; onClick takes its views to report a button tap.
	 */
	ViewHolder open_holder;
	Enum type;

	public BenefitWaitAdapter(Context context, LinkedList<Document> mList) {
		this.mContext = context;
		this.mList = mList;
		this.type = type;
	}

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
	public View getView(final int position, View convertView, ViewGroup parent) {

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
			// Content pane fills the screen width, which pushes the action strip past the right
			// edge until the row is scrolled.
			lp.width = Config.screen_width;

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

		final Document bean = mList.get(position);
		holder.content_top.setText(bean.getTitle());

		// Runs on every bind because recycled rows keep the visibility and tag set for their
		// previous document.
		initBtn(holder, position, bean);

		BitmapUtil.showImageFromnet(bean.getIcon(), holder.image);

		// The touch listener is reattached on each bind so that it captures this row's position.
		myOntouch(convertView, position, holder);

		// Close a recycled row that is scrolled open but is not the open one
		if (holder.hSView.getScrollX() != 0 && position != mShowPosition) {
			holder.hSView.scrollTo(0, 0);
			btnStatus(false, holder.status_btn);
		}
		return convertView;
	}

	/**
	 * Decides on release whether a row is a tap, an open or a close, using how far the row is
	 * scrolled against the width of its action strip.
	 */
	void myOntouch(View convertView, final int position,
			final ViewHolder holder) {

		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:
					if (view != null) {
						view.smoothScrollTo(0, 0);
						if (imBtn != null) {
							btnStatus(false, imBtn);
						}
						view = null;
						imBtn = null;
					}
					break;
				case MotionEvent.ACTION_UP:
					// Reads the holder from the touched row itself rather than from the captured
					// one, so it reflects the view as currently bound.
					ViewHolder holder = (ViewHolder) v.getTag();
					int scrollX = holder.hSView.getScrollX();
					int actionW = holder.action.getWidth();
					// A zero-width strip has nothing to reveal, such as before layout, so the
					// release is always treated as an item click.
					if (actionW == 0) {
						if (mOnListListener != null) {
							mOnListListener.onListItemClick(position);
						}
						break;
					}

					// A row that has barely moved (under 5 px) and is not the open one counts as a
					// tap. It still goes through the snap-shut branch below.
					if (scrollX < 5 && mShowPosition != position
							&& mOnListListener != null) {

						mOnListListener.onListItemClick(position);
					}

					// Snaps at the midpoint. With actionW 300, a release at scrollX 120 (< 150)
					// scrolls back to 0, while 200 scrolls on to 300 and marks this row open.
					if (scrollX < actionW / 2) {
						// Clears the open marker only if this row was the open one; another open
						// row stays recorded.
						if (mShowPosition == position)
							mShowPosition = -1;

						holder.hSView.smoothScrollTo(0, 0);
						btnStatus(false, holder.status_btn);

					} else {
						open_holder = holder;
						view = holder.hSView;
						imBtn = holder.status_btn;
						btnStatus(true, holder.status_btn);

						if (mOnListListener != null) {
							mOnListListener.hideView(holder.hSView,
									holder.status_btn);
						}

						holder.hSView.smoothScrollTo(actionW, 0);
						mShowPosition = position;
						// Rebinds the list so getView scrolls shut any other row that is still
						// scrolled open.
						notifyDataSetChanged();
					}

					break;
				}

				// Only the release is consumed
				return event.getAction() == MotionEvent.ACTION_UP;
			}
		});
	}

	@Override
	public void onClick(View v) {

		// Resets the open row at once, without animation, before the tap is reported.
		if (view != null) {
			view.scrollTo(0, 0);
		}
		switch (v.getId()) {
		case R.id.button1:

			// Each case passes the tapped button of the open row with mShowPosition. The listener
			// must have been set through setmOnListListener.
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
		default:
			break;
		}
	}

	/**
	 * Shows one icon when a row is open and the other when it is shut.
	 */
	void btnStatus(boolean open, ImageButton view) {
		if (open) {
			view.setImageResource(R.drawable.dylb_xy);
		} else {
			view.setImageResource(R.drawable.dylb_xz);
		}
	}

	public void setmOnListListener(OnListListener mOnListListener) {
		this.mOnListListener = mOnListListener;
	}

	class ViewHolder {
		public TextView content_top;
		public TextView bottom;
		public Button button1;
		public Button button2;
		public Button button3;
		public Button button4;
		public HorizontalScrollView hSView;
		public View action;
		public View content;
		public ImageView image;
		public Button btn_image_status;
		public ImageButton status_btn;
		public LinearLayout ll_action;
	}

	/**
	 * Status 2 shows buttons 1–3. Status 5 shows only 1 and 2. Status 3 shows 2–4. Any other value
	 * shows 1–3. Each status also gets its own tag background and text.
	 */
	void initBtn(ViewHolder holder, final int position, final Document bean) {
		holder.content_top.setMaxLines(4);
		holder.bottom.setVisibility(View.GONE);
		// Buttons 1 and 2 are made visible again first, because status 3 hides button 1 on a
		// recycled row.
		holder.button1.setVisibility(View.VISIBLE);
		holder.button2.setVisibility(View.VISIBLE);
		if (bean.getStatus() == 2) {
			holder.button3.setVisibility(View.VISIBLE);
			holder.button4.setVisibility(View.GONE);
			holder.btn_image_status
					.setBackgroundResource(R.drawable.statebj_qdy);
			holder.btn_image_status
					.setText(R.string.sp_benefit_list_item_tag);

		} else if (bean.getStatus() == 5) {
			holder.button3.setVisibility(View.GONE);
			holder.button4.setVisibility(View.GONE);
			holder.btn_image_status
					.setBackgroundResource(R.drawable.statebj_wdy);
			holder.btn_image_status
					.setText(R.string.sp_benefit_list_item_tag2);

		} else if (bean.getStatus() == 3) {
			holder.button1.setVisibility(View.GONE);
			holder.button3.setVisibility(View.VISIBLE);
			holder.button4.setVisibility(View.VISIBLE);
			holder.btn_image_status
					.setBackgroundResource(R.drawable.statebj_ydy);
			holder.btn_image_status
					.setText(R.string.sp_benefit_list_item_tag3);
		} else {
			holder.button3.setVisibility(View.VISIBLE);
			holder.button4.setVisibility(View.GONE);
			holder.btn_image_status
					.setBackgroundResource(R.drawable.statebj_yjs);
			holder.btn_image_status
					.setText(R.string.sp_benefit_list_item_tag4);
		}
		// All four buttons share the adapter as listener, and onClick tells them apart by view id.
		holder.button1.setOnClickListener(this);
		holder.button2.setOnClickListener(this);
		holder.button3.setOnClickListener(this);
		holder.button4.setOnClickListener(this);
	}
}
