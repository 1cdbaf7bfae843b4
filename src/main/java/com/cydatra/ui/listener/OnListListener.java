/*
 * Callbacks for a list page: react to an item click by position, wire up a row's scroll box,
 * collect button and check button by group position, and hide a row's view together with its
 * delete button.
 */
package com.cydatra.ui.listener;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

/**
 * @Description:list页面的接口 
 */
public interface OnListListener {

	void onListItemClick(int postion);

	void onListBtnListener(HorizontalScrollView hs_scrollBox,
			Button btn_collect, ImageButton ib_check, int groupPostion);

	void hideView(View listItemView, ImageButton ib_del);

	
}
