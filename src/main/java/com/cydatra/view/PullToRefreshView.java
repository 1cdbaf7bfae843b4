/*
 * A vertical LinearLayout laid out as header, one content child, then footer. The header sits
 * above the top edge through a negative margin, and the layout scrolls itself to show the header
 * or footer. The intercept step picks a direction once the content can't scroll further;
 * onTouchEvent then tracks half the finger travel and calls the listener on a long enough release.
 * The layout stays in refreshing state, ignoring pulls, until a completion method calls reset().
 */
package com.cydatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;

/**
 * 包住一个可滚动视图：顶端下拉刷新，底端上拉加载更多。头部在内容上方、尾部在下方，拉动时整体滚动露出。
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private View mHeaderView, mFooterView, mHeaderProgress, mFooterProgress;
	private TextView mHeaderText, mFooterText;
	/**
	 * mHeight (60dp in pixels) is both the header and footer height and the release distance
	 * needed to trigger.
	 */
	private final int mHeight, mTouchSlop;
	private float mDownY;
	private int mPull; // 1 下拉，-1 上拉，0 无
	private boolean mRefreshing;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		mHeaderProgress = mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeight);
		// The negative top margin puts the header just above the visible area, and a negative
		// scroll brings it into view.
		lp.topMargin = -mHeight;
		addView(mHeaderView, 0, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Adding the footer after inflation places it after the XML child. The header was added in
		// the constructor, before that child, so the content ends up at index 1.
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterProgress = mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterText = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		reset();
	}

	public void onFooterRefreshComplete() {
		reset();
	}

	private void reset() {
		mRefreshing = false;
		mPull = 0;
		scrollTo(0, 0);
		mHeaderProgress.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.GONE);
		mHeaderText.setText("下拉刷新");
		mFooterText.setText("上拉加载更多");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, every touch goes to the content.
		if (mRefreshing)
			return false;
		View content = getChildAt(1);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPull = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - mDownY;
			// A direction is chosen only past the touch slop, with a listener set, and with the
			// content already at that end, so ordinary scrolling inside it is left alone.
			if (dy > mTouchSlop && mOnHeaderRefreshListener != null && !content.canScrollVertically(-1))
				mPull = 1;
			else if (dy < -mTouchSlop && mOnFooterRefreshListener != null && !content.canScrollVertically(1))
				mPull = -1;
		}
		// Once a direction is set the layout takes over the gesture, which also guarantees the
		// matching listener is non-null below.
		return mPull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPull == 0)
			onInterceptTouchEvent(ev); // 没有子视图接收触摸时在这里判断拉动方向
		if (mRefreshing || mPull == 0)
			return true;
		// Positive values mean the finger moved up. Down at 300 and now at 500 gives -100, so a
		// downward pull scrolls to -100 and shows 100px of header.
		int offset = (int) ((mDownY - ev.getY()) / 2);
		// Clamping stops a pull that is dragged back past its start from showing the opposite end.
		offset = mPull == 1 ? Math.min(0, offset) : Math.max(0, offset);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			scrollTo(0, offset);
			if (mPull == 1)
				mHeaderText.setText(-offset >= mHeight ? "松开后刷新" : "下拉刷新");
			else
				mFooterText.setText(offset >= mHeight ? "松开后加载" : "上拉加载更多");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel, or a release short of mHeight, snaps back without calling any listener.
			if (ev.getAction() == MotionEvent.ACTION_CANCEL || Math.abs(offset) < mHeight) {
				reset();
				break;
			}
			mRefreshing = true;
			// The view holds a full header (-mHeight) or a full footer (+mHeight) in view while
			// the work runs.
			scrollTo(0, mPull * -mHeight);
			if (mPull == 1) {
				mHeaderProgress.setVisibility(View.VISIBLE);
				mHeaderText.setText("加载中...");
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else {
				mFooterProgress.setVisibility(View.VISIBLE);
				mFooterText.setText("加载中...");
				mOnFooterRefreshListener.onFooterRefresh(this);
			}
			break;
		}
		// Consuming every event keeps the rest of the gesture coming here.
		return true;
	}
}
