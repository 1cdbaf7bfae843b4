/*
 * Callbacks for a grid: one handles an item's button, given its view and group position, and one
 * sets up a checkbox from a collected flag.
 */
package com.cydatra.ui.listener;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * @Description: list页面的接口
 */
public interface OnGridListener {
	void onListBtnListener(View convertView,Button textview, int groupPostion);
	
	void initCheckBox(CheckBox c, boolean is_colleted);
}
