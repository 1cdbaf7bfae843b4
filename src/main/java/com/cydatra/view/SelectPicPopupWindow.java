/*
 * A full-screen popup holding a photo menu: the take-photo and pick-photo buttons go to the
 * caller's listener, cancel dismisses.
 */
package com.cydatra.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cydatra.R;

/**
 * 底部弹出的选图菜单：拍照、从相册选择（点击交给调用方的监听）、取消。
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, int type) {
		super(context);
		View menuView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		final View popLayout = menuView.findViewById(R.id.pop_layout);
		menuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 点到菜单以外的地方关闭
		menuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// pop_layout's top is measured in menuView's coordinates, so a release above the
				// menu counts as outside. Returning true keeps those touches from reaching
				// anything beneath.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < popLayout.getTop())
					dismiss();
				return true;
			}
		});
		setContentView(menuView);
		// The popup covers the whole screen so that the dimmed area outside the menu can catch
		// touches.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key input such as Back.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// A semi-transparent background dims the screen behind the menu.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
