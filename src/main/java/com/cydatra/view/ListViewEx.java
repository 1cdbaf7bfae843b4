/*
 * A ListView with a header row above the items and a footer row below them. onTouchEvent grows the
 * header while the list is at the top and counts upward drag at the bottom. On release, passing
 * mReadyHeight calls onRefresh or onLoadMore, and a footer click also calls onLoadMore. The
 * refreshing and loading flags stop repeat calls until the caller ends them with stopRefresh or
 * stopLoadMore.
 */
package com.cydatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydatra.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表。
 */
public class ListViewEx extends ListView implements AbsListView.OnScrollListener {

	public interface IListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface ListScrollListener {
		void onScroll();
	}

	private IListViewListener mListener;
	private ListScrollListener mListScrollListener;
	private View mHeaderContent, mHeaderProgress, mFooterContent, mFooterProgress;
	private TextView mHeaderHint, mFooterHint;
	/**
	 * Loading more starts disabled, and the constructor hides the footer until
	 * setPullLoadEnable(true).
	 */
	private boolean mEnablePullRefresh = true, mEnablePullLoad, mPullRefreshing, mPullLoading;
	/**
	 * mLastY is -1 when no touch is tracked; mPullUp is the upward drag of the current gesture, in
	 * pixels.
	 */
	private float mLastY = -1, mPullUp;
	private final int mReadyHeight; // 松开即刷新/加载的拉动距离

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The threshold is 60dp converted to pixels.
		mReadyHeight = (int) (60 * getResources().getDisplayMetrics().density);
		View header = LayoutInflater.from(context).inflate(R.layout.listview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		// The header is the list's position 0, so getFirstVisiblePosition() == 0 means it is on
		// screen.
		addHeaderView(header, null, false);
		// The header stays in the list and is hidden by giving it zero height.
		setHeaderHeight(0);
		View footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IListViewListener listener) {
		mListener = listener;
	}

	public void setmListScrollListener(ListScrollListener listener) {
		mListScrollListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable)
			setHeaderHeight(0);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Clearing the flag here means that enabling again allows a fresh load even if one was
		// never stopped.
		mPullLoading = false;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		setFooterState(false);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		setFooterState(false);
	}

	private void setHeaderHeight(int height) {
		// Negative heights from dragging back up are clamped to 0. The hint prefers the refreshing
		// text, then the release text once past the threshold.
		height = Math.max(0, height);
		mHeaderContent.getLayoutParams().height = height;
		mHeaderContent.requestLayout();
		mHeaderProgress.setVisibility(mPullRefreshing ? View.VISIBLE : View.GONE);
		mHeaderHint.setText(mPullRefreshing ? "正在加载..." : height > mReadyHeight ? "松开刷新数据" : "下拉刷新");
	}

	private void setFooterState(boolean ready) {
		mFooterProgress.setVisibility(mPullLoading ? View.VISIBLE : View.GONE);
		mFooterHint.setText(mPullLoading ? "正在加载..." : ready ? "松开载入更多" : "查看更多");
	}

	private void startLoadMore() {
		// The guard stops a footer click or a release from firing a second load while one is
		// running.
		if (!mEnablePullLoad || mPullLoading)
			return;
		mPullLoading = true;
		setFooterState(false);
		if (mListener != null)
			mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1)
			mLastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderContent.getLayoutParams().height;
			// The header follows the finger only at the top and only while it is already open or
			// the drag is downward. Dividing by 1.8 adds resistance: a 90px drag opens it 50px.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				setHeaderHeight(height + (int) (dy / 1.8f));
				// setSelection(0) keeps the header pinned at the top while it grows.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				// dy is negative here, so subtracting it adds the upward distance.
				mPullUp -= dy;
				setFooterState(mPullUp > mReadyHeight);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Past the threshold the header settles at mReadyHeight and shows progress until
			// stopRefresh; otherwise it collapses.
			if (!mPullRefreshing && mHeaderContent.getLayoutParams().height > mReadyHeight) {
				mPullRefreshing = true;
				setHeaderHeight(mReadyHeight);
				if (mListener != null)
					mListener.onRefresh();
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			if (mPullUp > mReadyHeight)
				startLoadMore();
			else if (!mPullLoading)
				setFooterState(false);
			// The counter is cleared for each gesture, so upward drags never add up across
			// gestures.
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Listeners hear about a scroll when it starts or flings, not when it comes to rest.
		if (scrollState != SCROLL_STATE_IDLE && mListScrollListener != null)
			mListScrollListener.onScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
