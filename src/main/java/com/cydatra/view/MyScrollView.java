/*
 * A ScrollView that calls a listener whenever its scroll position changes.
 */
package com.cydatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.cydatra.ui.listener.ScrillviewScrollListener;

/**
 * 滚动时通知监听（页面用来收起展开的条目）。
 */
public class MyScrollView extends ScrollView {
	private ScrillviewScrollListener mListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrillviewScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// This runs on every position change, including scrolls made by code, and carries no
		// offsets.
		if (mListener != null)
			mListener.scroll();
	}
}
