/*
 * Draws the letters from R.array.Letters down the view in equal slots and maps the touch height to
 * a slot. The listener is told only when the touched letter changes; mChoose holds it for
 * colouring and is -1 when nothing is pressed.
 */
package com.cydatra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydatra.R;

/**
 * 城市列表右侧的字母索引条（字母取自 R.array.Letters）：按住或滑动时把触点所在的字母告诉监听。
 */
public class MyLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private final String[] mLetters;
	private OnTouchingLetterChangedListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no letter is pressed, and it also makes the first touched letter count as a change.
	 */
	private int mChoose = -1;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLetters = getResources().getStringArray(R.array.Letters);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal slot: height 400 with 20 letters gives 20px each.
		float h = (float) getHeight() / mLetters.length;
		for (int i = 0; i < mLetters.length; i++) {
			mPaint.setColor(i == mChoose ? Color.RED : Color.DKGRAY);
			// The baseline sits at the slot centre plus a third of the text size, which roughly
			// centres the glyphs in the slot.
			canvas.drawText(mLetters[i], getWidth() / 2f, h * i + h / 2 + mPaint.getTextSize() / 3, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// y 130 on height 400 with 20 letters gives 6.5, which truncates to index 6.
		int index = (int) (event.getY() / getHeight() * mLetters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			setBackgroundColor(Color.TRANSPARENT);
		} else {
			setBackgroundColor(0x40000000);
			// Indexes outside the bar, from a finger dragged past the ends, are ignored.
			if (index != mChoose && index >= 0 && index < mLetters.length) {
				mChoose = index;
				if (mListener != null)
					mListener.onTouchingLetterChanged(mLetters[index]);
			}
		}
		invalidate();
		// Returning true keeps the MOVE and UP events of the gesture coming here.
		return true;
	}
}
