/*
 * The same tab bar, built from the R.array.bottom_bar_labels2 labels.
 */
package com.cydatra.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cydatra.R;

/**
 * 广告主主界面底部的标签栏，标签文字取自 R.array.bottom_bar_labels2。
 */
public class MyTabWidgetAd extends MyTabWidget {

	/**
	 * It extends the parent's interface, so its listeners can be passed to
	 * setOnTabSelectedListener.
	 */
	public interface OnTabSelectedListener extends MyTabWidget.OnTabSelectedListener {
	}

	public MyTabWidgetAd(Context context, AttributeSet attrs) {
		super(context, attrs, R.array.bottom_bar_labels2);
	}
}
