/*
 * Animates the shown text from 0 up to a target number and reports when it finishes. Calls chain:
 * withNumber, optionally setDuration, then start; the withNumber overload chosen fixes the text
 * format.
 */
package com.cydatra.view.risetext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从 0 滚动增长到目标值，结束时回调 EndListener。
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

	public interface EndListener {
		void onEndFinish();
	}

	/**
	 * The target is kept as a float for both overloads; isInt records which overload set it.
	 */
	private float number;
	private boolean isInt;
	/**
	 * The default length is 1500 ms.
	 */
	private long duration = 1500;
	private EndListener mEndListener;

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public RiseNumberTextView withNumber(float number) {
		this.number = number;
		isInt = false;
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(int number) {
		this.number = number;
		isInt = true;
		return this;
	}

	@Override
	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public void setOnEnd(EndListener callback) {
		mEndListener = callback;
	}

	@Override
	public void start() {
		// If withNumber was never called the target is 0, and the text just shows 0.
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// Integer mode truncates, so 3.6 on the way to 7 shows "3"; float mode shows two
				// decimals in the default locale.
				setText(isInt ? String.valueOf((int) value) : String.format("%.2f", value));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mEndListener != null)
					mEndListener.onEndFinish();
			}
		});
		animator.start();
	}
}
