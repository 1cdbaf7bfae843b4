/*
 * Static helpers that slide a view vertically with a TranslateAnimation and then fix its end
 * position as a top margin in RelativeLayout params. No helper uses fill-after, so onAnimationEnd
 * clears the animation and sets layout params; this keeps the view where the slide ended instead
 * of snapping back. Each helper makes the view visible in onAnimationStart, so callers can pass a
 * hidden view.
 */
package com.cydatra.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.cydatra.ui.listener.Animationfinishlistener;

public class MyAnimationUtils {

	/**
	 * view is disabled here and is not re-enabled in this method. The caller learns of completion
	 * through animationfinishlistener.finish(true), which runs only after rel has its final
	 * margin.
	 */
	public static void editShow(final CheckBox view, final View rel, int time,
			final int top, final Animationfinishlistener animationfinishlistener) {
		view.setEnabled(false);
		TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, top);

		animation.setDuration(time);

		animation.setFillAfter(false);

		rel.startAnimation(animation);

		// The listener is attached after startAnimation but still receives the start callback,
		// because the animation only begins on the next drawn frame.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				rel.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				rel.clearAnimation();

				// Fresh MATCH_PARENT params replace whatever rel had, dropping any other rules or
				// margins. A negative top ends as margin 0; for example, top -50 animates up 50 px
				// but finishes at margin 0.
				RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				if (top > 0) {
					relp.topMargin = top;
				} else {
					relp.topMargin = 0;
				}
				rel.setLayoutParams(relp);
				
				animationfinishlistener.finish(true);
			}
		});
	}
	
	
	/**
	 * Slides rel by top pixels, but on start forces it to a 500 px tall block with a 360 px top
	 * margin. On end it resets rel to full size with a 100 px top margin, so the final position
	 * does not depend on top.
	 */
	public static void buttomShow(final View rel, int time,
			final int top) {

		TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, top);

		animation.setDuration(time);

		animation.setFillAfter(false);

		rel.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
				rel.setVisibility(View.VISIBLE);
				int height = 500;
				RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
				relp.height = height;
				relp.topMargin = 360;
				rel.setLayoutParams(relp);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				rel.clearAnimation();
				
				RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				relp.topMargin = 100;
				rel.setLayoutParams(relp);
	
			}
		});
	}
	
	
	public static void registerAnimation(final View view, int time, final int distance) {

		TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, distance);

		animation.setDuration(time);

		animation.setFillAfter(false);

		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.clearAnimation();

				// Unlike the other helpers, this reuses the view's existing params, which must
				// already be RelativeLayout.LayoutParams or the cast throws. The view's other
				// rules and margins are kept.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
				if (distance > 0) {
					lp.topMargin = distance;
				} else {
					lp.topMargin = 0;
				}
				view.setLayoutParams(lp);
			}
		});
	}

}
