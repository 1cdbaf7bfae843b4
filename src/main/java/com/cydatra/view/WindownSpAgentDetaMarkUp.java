/*
 * A full-screen popup that collects an amount and a reason and passes both as strings to a
 * registered listener when the user presses OK or cancel. The close view only dismisses, without
 * calling the listener. The constructor inflates the layout and wires all three click handlers. A
 * caller registers a listener with setOnDataListener and calls show with any view in the target
 * window to center the popup. Handlers read the listener field at click time, so it may be set
 * before or after show.
 */
package com.cydatra.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydatra.R;

/**
 * 代理商详情弹框，输入金额和原因
 * 
 * 
 */
public class WindownSpAgentDetaMarkUp extends PopupWindow {
	Context context;
	EditText et_reason;
	EditText et_money;
	Button btn_cancal;
	Button btn_ok;
	TextView tv_delete;
	OnDataListener onDataListener;

	public WindownSpAgentDetaMarkUp(Context context) {
		this.context = context;
		View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_agent_details, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// 设置背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// The background is fully transparent, so the inflated layout alone defines what is
		// visible.
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.PopMenuAnimationB);
		// Focus is needed so the two EditTexts can take keyboard input.
		setFocusable(true);
		setOutsideTouchable(true);
		et_reason = (EditText) contentView.findViewById(R.id.et_reason);
		et_money = (EditText) contentView.findViewById(R.id.et_money);
		btn_cancal = (Button) contentView.findViewById(R.id.btn_cancel);
		btn_cancal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDataListener != null) {
					// Raw field text is passed on unchecked and may be empty.
					onDataListener.onCancel(et_money.getText().toString(), et_reason.getText().toString());
				}
				// The popup is dismissed whether or not a listener is set.
				dismiss();
			}
		});
		btn_ok = (Button) contentView.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDataListener != null) {
					onDataListener.onOk(et_money.getText().toString(), et_reason.getText().toString());
				}
				dismiss();
			}
		});
		tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike cancel, this closes without notifying the listener.
				dismiss();
			}
		});
	}

	public void show(View view) {
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * Both callbacks receive the money text first and the reason second.
	 */
	public interface OnDataListener {
		void onOk(String money, String reason);

		void onCancel(String money, String reason);
	}

	public void setOnDataListener(OnDataListener onDataListener) {
		this.onDataListener = onDataListener;
	}
}
