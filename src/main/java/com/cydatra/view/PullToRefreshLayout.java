/*
 * A plain RelativeLayout, used as a container that is shown or hidden as a whole.
 */
package com.cydatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 列表/网格切换时整体显示或隐藏的容器。
 */
public class PullToRefreshLayout extends RelativeLayout {

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
