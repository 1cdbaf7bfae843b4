/*
 * A ListViewEx that adds nothing of its own, so it behaves exactly the same.
 */
package com.cydatra.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情页的广告列表，与 ListViewEx 相同的刷新/加载更多。
 */
public class MyListViewEx extends ListViewEx {

	public MyListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
