/*
 * A full-screen popup with one text field, whose title and hint label callers set through setText.
 * On OK or cancel it hands the field's text to an OnInputDataListener and then dismisses. The
 * close view dismisses without a callback. The constructor inflates the layout, wires the handlers
 * and looks up the title and hint views. Callers then set the text and listener and call show with
 * any view in the target window to center the popup.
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
 * 带输入的弹框
 * 
 * 
 */
public class WindownSpInput extends PopupWindow {
	Context context;
	EditText et_reason;
	Button btn_cancal;
	Button btn_ok;
	TextView tv_delete;
	OnInputDataListener onDataListener;
	TextView tv_title, tv_inputHint;

	/**
	 * The constructor has already assigned both views, so setText can be called at any time after
	 * construction, before or after show.
	 */
	public void setText(String title, String inputHint) {
		tv_title.setText(title);
		tv_inputHint.setText(inputHint);
	}

	public WindownSpInput(Context context) {
		this.context = context;
		View contentView = LayoutInflater.from(context).inflate(R.layout.windown_input, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// 设置背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// The background is transparent, so only the inflated layout is visible.
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.PopMenuAnimationB);
		// Focus lets the EditText receive keyboard input.
		setFocusable(true);
		setOutsideTouchable(true);
		et_reason = (EditText) contentView.findViewById(R.id.et_reason);
		btn_cancal = (Button) contentView.findViewById(R.id.btn_cancel);
		btn_cancal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDataListener != null) {
					// The callback receives the raw text, which may be empty.
					onDataListener.onCancel(et_reason.getText().toString());
				}
				// The popup closes even when no listener is registered.
				dismiss();
			}
		});
		btn_ok = (Button) contentView.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDataListener != null) {
					onDataListener.onOk(et_reason.getText().toString());
				}
				dismiss();
			}
		});
		tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes without calling either listener method.
				dismiss();
			}
		});
		// setText dereferences these two views, so the layout must contain both ids.
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		tv_inputHint = (TextView) contentView.findViewById(R.id.tv_inputHint);
	}

	public void show(View view) {
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	public interface OnInputDataListener {
		void onOk(String reason);

		void onCancel(String reason);
	}

	public void setOnDataListener(OnInputDataListener onDataListener) {
		this.onDataListener = onDataListener;
	}
}
