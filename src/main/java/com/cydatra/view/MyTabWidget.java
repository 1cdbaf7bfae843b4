/*
 * Builds one equal-width text tab for each label in a string array, and marks the clicked tab by
 * selected state and text colour before telling the listener. The first tab starts highlighted
 * without a callback. A subclass passes its own array through the protected constructor, and a red
 * dot can be shown to the right of any tab.
 */
package com.cydatra.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;

/**
 * 推广主界面底部的标签栏，标签文字取自 R.array.bottom_bar_labels。
 */
public class MyTabWidget extends LinearLayout {

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	private OnTabSelectedListener mListener;
	private final TextView[] mTabs;
	/**
	 * A single oval drawable is reused for every tab that shows the dot.
	 */
	private final GradientDrawable mDot = new GradientDrawable(); // 红点提示

	public MyTabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, R.array.bottom_bar_labels);
	}

	protected MyTabWidget(Context context, AttributeSet attrs, int labelsId) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		String[] labels = getResources().getStringArray(labelsId);
		int dot = (int) (8 * getResources().getDisplayMetrics().density);
		mDot.setShape(GradientDrawable.OVAL);
		mDot.setColor(Color.RED);
		mDot.setSize(dot, dot);
		// Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
		// uses the drawable's bounds as given.
		mDot.setBounds(0, 0, dot, dot);
		mTabs = new TextView[labels.length];
		for (int i = 0; i < labels.length; i++) {
			// The loop index is copied into a final local so the click listener can capture it.
			final int index = i;
			TextView tab = new TextView(context);
			tab.setText(labels[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setCompoundDrawablePadding(dot / 2);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setTabsDisplay(getContext(), index);
					if (mListener != null)
						mListener.onTabSelected(index);
				}
			});
			// Zero width with weight 1 splits the bar evenly between the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			mTabs[i] = tab;
		}
		setTabsDisplay(context, 0);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mListener = listener;
	}

	/** 高亮第 index 个标签 */
	public void setTabsDisplay(Context context, int index) {
		for (int i = 0; i < mTabs.length; i++) {
			// Selected state lets state-list backgrounds follow the highlight alongside the text
			// colour.
			mTabs[i].setSelected(i == index);
			mTabs[i].setTextColor(i == index ? 0xffe8380d : 0xff666666);
		}
	}

	/** 显示或隐藏第 index 个标签上的红点 */
	public void setIndicateDisplay(Context context, int index, boolean visible) {
		// An index outside the tab array throws ArrayIndexOutOfBoundsException.
		mTabs[index].setCompoundDrawables(null, null, visible ? mDot : null, null);
	}
}
