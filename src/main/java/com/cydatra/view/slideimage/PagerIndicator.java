/*
 * Shows one dot per slide in a row; redraw rebuilds the dots and select recolours them for the
 * current page.
 */
package com.cydatra.view.slideimage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图下方的圆点，当前页的点为红色。
 */
public class PagerIndicator extends LinearLayout {

	public enum IndicatorVisibility {
		Visible
	}

	private final int mDot;

	public PagerIndicator(Context context) {
		super(context);
		mDot = (int) (7 * getResources().getDisplayMetrics().density);
	}

	void redraw(int count, int current) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			LayoutParams lp = new LayoutParams(mDot, mDot);
			// Half a dot of margin on each side leaves one dot's width between neighbours.
			lp.setMargins(mDot / 2, 0, mDot / 2, 0);
			addView(new View(getContext()), lp);
		}
		select(current);
	}

	void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			// A position outside the dots leaves none highlighted.
			dot.setColor(i == position ? 0xffe8380d : 0xccffffff);
			getChildAt(i).setBackground(dot);
		}
	}
}
