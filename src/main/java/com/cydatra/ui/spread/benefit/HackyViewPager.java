/*
 * Wraps ViewPager's touch interception so an IllegalArgumentException from it never reaches the
 * caller.
 */
package com.cydatra.ui.spread.benefit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片缩放手势与 ViewPager 同时处理多点触摸时，ViewPager 会抛 IllegalArgumentException
 * （pointerIndex out of range），这里吞掉它，只当作不拦截。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false lets the child view, such as a zoomable image, keep handling this
			// event.
			return false;
		}
	}
}
