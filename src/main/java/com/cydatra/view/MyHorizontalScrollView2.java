/*
 * Horizontal strip of user avatars, built on the single LinearLayout child that init adds, since
 * HorizontalScrollView hosts one direct child. addDataForLast appends one inflated item per User.
 * addDataForFirst clears the strip and inserts each item at index 0. Each item shows the icon, a
 * badge chosen by record status and the nickname, and tapping the icon reports the User to the
 * OnScrollListener. During drags, onTouchEvent turns the scroll offset into a page index and
 * reports it only when the index changes.
 */
package com.cydatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.User;
import com.cydatra.utils.BitmapUtil;

import java.util.LinkedList;

public class MyHorizontalScrollView2 extends HorizontalScrollView {

	OnScrollListener onScrollListener;
	LinearLayout linearLayout = null;
	Context context;
	Holder holder = null;


	public MyHorizontalScrollView2(Context context) {
		super(context);
		this.context = context;
		init();

	}

	public MyHorizontalScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public MyHorizontalScrollView2(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();

	}

	public void init() {
		linearLayout = new LinearLayout(context);
		ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(linearLayout);
	}

	
	/**
	 * Appends without clearing, so calling this twice with the same list shows every user twice.
	 */
	public void addDataForLast(LinkedList<User> users) {
		for (int i = 0; i < users.size(); i++) {
			View view = getView(i, users.get(i));
			linearLayout.addView(view);
		}
	}
	
	public void addDataForFirst(LinkedList<User> users) {
		
		// Each view is inserted at index 0, so users [A, B, C] end up displayed as C, B, A.
		linearLayout.removeAllViews();
		
		for (int i = 0; i < users.size(); i++) {
			View view = getView(i, users.get(i));
			linearLayout.addView(view,0);
		}
	}
	
	public View getView(final int i, final User user) {
		// holder is overwritten on every call, so afterwards it refers only to the most recently
		// built item.
		holder = new Holder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.horizontal_scroll_view, null, false);
		holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
		holder.iv_bac = (ImageView) view.findViewById(R.id.iv_bac);
		holder.tv_txt = (TextView) view.findViewById(R.id.tv_txt);
		BitmapUtil.showImageFromnet(user.getIcon(), holder.iv_image);
		// Status 0 hides the badge, while 1 and 2 set different backgrounds; any other value
		// leaves the badge as inflated.
		switch (user.getRecord_status()) {
		case 0:
			holder.iv_bac.setVisibility(View.GONE);
			break;
		case 1:
			holder.iv_bac.setBackgroundResource(R.drawable.ggxqy_js);
			break;
		case 2:
			holder.iv_bac.setBackgroundResource(R.drawable.ggxqy_jj);
			break;
		}
		holder.tv_txt.setText(user.getNick());

		holder.iv_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The listener is called directly, so setOnScrollListener must have been called
				// before any icon can be tapped.
				onScrollListener.onIconClick(user);
			}
		});
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Last page index reported. The starting value of -1 makes the first move event always report
	 * its page.
	 */
	int oldNum = -1;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {

		case MotionEvent.ACTION_MOVE:
			if (onScrollListener != null) {
				int width = getWidth();
				int scrollX = getScrollX();
				// The page index is the number of whole view widths scrolled, truncated. For
				// example, width 1080 and scrollX 2500 give 2.31, so k is 2.
				int k = (int) ((float) scrollX / (float) width);
				if (oldNum != k) {
					onScrollListener.onScroll(k);
				}
				oldNum = k;
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	class Holder {
		ImageView iv_image, iv_bac;
		TextView tv_txt;
	}

	public interface OnScrollListener {
		public void onScroll(int position);

		public void onIconClick(User user);
	}

}
