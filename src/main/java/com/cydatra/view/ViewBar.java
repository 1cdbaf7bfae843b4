/*
 * Horizontal bar that widens from zero to the full screen width over a given time and then calls
 * onBarOk. start spawns a thread that posts one width step every 200 ms to the handler, which
 * applies each step through the view's LinearLayout params.
 */
package com.cydatra.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cydatra.config.Config;

/**
 * 进度条
 */
public class ViewBar extends View {
	OnBarOk onBarOk;
	int length = -1;
	int screenWidth = -1;
	/**
	 * Created in a field initializer, so it handles messages on the looper of the thread that
	 * built the view, and layout changes stay off the worker thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				int i = (Integer) msg.obj;
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
				// On the last tick (msg.arg1 == length - 1) the bar snaps to full screen width
				// instead of the scaled width, and onBarOk fires.
				if (length == (msg.arg1 + 1)) {
					lp.width = screenWidth;
					onBarOk.onBarOk();
				} else {
					lp.width = i;
				}
				setLayoutParams(lp);
				break;
			default:
				break;
			}
		};
	};
	public ViewBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ViewBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ViewBar(Context context) {
		super(context);
	}

	/**
	 * Five ticks per unit of s, 200 ms apart: s = 3 gives 15 ticks over 3 s. With a screen width
	 * of 1080, prog is 72, so tick 5 sets the width to 360. An s of zero or less sends no ticks.
	 */
	public void start(int s){
		screenWidth = Config.screen_width;
		length = s * 5;
		final float prog = (float)screenWidth / length;
		new Thread() {
			public void run() {
				try {
					for (int i = 0; i < length; i++) {
						Message msg = new Message();
						msg.what = 1;
						msg.arg1 = i;
						int p = (int) ( prog * i);
						msg.obj = p;
						handler.sendMessage(msg);
						sleep(200);
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	public void setOnBarOk(OnBarOk barOk) {
		this.onBarOk = barOk;
	}
	public interface OnBarOk {
		public void onBarOk();
	}
}
