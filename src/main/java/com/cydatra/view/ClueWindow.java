/*
 * Shows a full-screen, transparent popup with a single guide image placed at a fixed offset that
 * depends on a type constant. The constructor inflates the layout and configures the popup. Then,
 * like setType, it maps the type to a pair of dimension resources and a drawable, and clue_handler
 * turns these into a size and margins for rl_image. A click on v_bnt hands dismissal to the
 * attached NewGuideListener when one is set; otherwise the popup dismisses itself. show centers
 * the popup in the anchor view's window.
 */
package com.cydatra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.ui.listener.NewGuideListener;

public class ClueWindow extends PopupWindow {

	/**
	 * These are the type codes accepted by the constructor and setType. Any other value leaves
	 * rl_image with its inflated layout params and background.
	 */
	public static final int search_edit = 0;
	public static final int right_add = 1;
	public static final int left_slide = 2;
	public static final int up_silde = 3;
	public static final int document_link = 4;
	RelativeLayout rl_image;
	View v_bnt;

	NewGuideListener onNewGuideListener;

	public ClueWindow(final Context context, int clueWindow_TYPE) {
		super();
		// context must be assigned before the switch below, because getDimen reads resources
		// through it.
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.clue_window,
				null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A fully transparent ColorDrawable (color 0) keeps the screen beneath visible around the
		// guide image.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.PopMenuAnimationB);
		setFocusable(true);
		this.setOutsideTouchable(true); // 触摸popupwindow外部，popupwindow消失

		rl_image = (RelativeLayout) view.findViewById(R.id.rl_image);
		v_bnt = view.findViewById(R.id.v_bnt);

		v_bnt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When a listener is attached, this click does not call dismiss, so closing the
				// popup is left to the listener's onDismiss.
				if (onNewGuideListener != null) {
					onNewGuideListener.onDismiss();
				} else {
					dismiss();
				}
			}
		});

		switch (clueWindow_TYPE) {
		case search_edit:
			clue_handler(getDimen(R.dimen.new_user_serachl),
					getDimen(R.dimen.new_user_seracht), R.drawable.sy_sss1);
			break;
		case right_add:
			clue_handler(getDimen(R.dimen.new_user_rightaddl),
					getDimen(R.dimen.new_user_rightaddt), R.drawable.sy_axjjh);
			break;
		case left_slide:
			clue_handler(getDimen(R.dimen.new_user_leftslidel),
					getDimen(R.dimen.new_user_leftslidet), R.drawable.sy_zh);
			break;
		case up_silde:
			clue_handler(getDimen(R.dimen.new_user_bigimagel),
					getDimen(R.dimen.new_user_bigimaget), R.drawable.sy_sh);
			break;
		case document_link:
			clue_handler(getDimen(R.dimen.new_user_documentlinkl),
					getDimen(R.dimen.new_user_documentlinkt),
					R.drawable.sy_tjlj);
			break;

		}
	}

	Context context;

	/**
	 * Returns the dimension in pixels, truncated to int. getDimension already applies density
	 * scaling, so 20dp on a density-3.0 screen yields 60.
	 */
	int getDimen(int id) {
		int width = (int) context.getResources().getDimension(id);
		return (int) context.getResources().getDimension(id);
	}

	/**
	 * Re-targets an already built window to another guide step using the same mapping as the
	 * constructor, so one popup can step through several hints.
	 */
	public void setType(int clueWindow_TYPE) {
		switch (clueWindow_TYPE) {
		case search_edit:
			clue_handler(getDimen(R.dimen.new_user_serachl),
					getDimen(R.dimen.new_user_seracht), R.drawable.sy_sss1);
			break;
		case right_add:
			clue_handler(getDimen(R.dimen.new_user_rightaddl),
					getDimen(R.dimen.new_user_rightaddt), R.drawable.sy_axjjh);
			break;
		case left_slide:
			clue_handler(getDimen(R.dimen.new_user_leftslidel),
					getDimen(R.dimen.new_user_leftslidet), R.drawable.sy_zh);
			break;
		case up_silde:
			clue_handler(getDimen(R.dimen.new_user_bigimagel),
					getDimen(R.dimen.new_user_bigimaget), R.drawable.sy_sh);
			break;
		case document_link:
			clue_handler(getDimen(R.dimen.new_user_documentlinkl),
					getDimen(R.dimen.new_user_documentlinkt),
					R.drawable.sy_tjlj);
			break;

		}
	}

	/**
	 * The drawable is decoded only to read its pixel size. rl_image is then sized exactly to the
	 * image and offset by left and top from the parent's top-left corner. The resource, not the
	 * decoded Bitmap, is what gets displayed as the background.
	 */
	private void clue_handler(int left, int top, int rescources) {
		Bitmap img = BitmapFactory.decodeResource(MyApplication.get()
				.getResources(), rescources);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(img.getWidth(), img.getHeight());

		lp.setMargins(left, top, 0, 0);
		rl_image.setLayoutParams(lp);
		rl_image.setBackgroundResource(rescources);
	}

	public void show(View view) {
		// With MATCH_PARENT width and height and Gravity.CENTER, the popup covers the anchor's
		// whole window; the anchor only supplies that window.
		this.showAtLocation(view, Gravity.CENTER, 0, 0);
	}



	public NewGuideListener getOnNewGuideListener() {
		return onNewGuideListener;
	}

	public void setOnNewGuideListener(NewGuideListener onNewGuideListener) {
		this.onNewGuideListener = onNewGuideListener;
	}
}
