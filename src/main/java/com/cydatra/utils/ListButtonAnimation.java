/*
 * Plays view animations for list buttons. transactionShow slides a button up into place and
 * transactionHint slides it down and then hides it, both by a distance scaled by the view's tag
 * index. animationCenter grows a view from its center. Callers must set an Integer tag on views
 * passed to the first two methods.
 */
package com.cydatra.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.cydatra.R;

public class ListButtonAnimation {
    public static void transactionShow(Context context, final View v) {
        // The tag is cast to Integer, so a missing or non-Integer tag throws. Example: tag 2 and a
        // 48px dimension start the view 96px below and slide it to its laid-out position.
        float btn_height = context.getResources().getDimension(R.dimen.list_item_width2);
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, ((Integer) v.getTag()) * btn_height,
                Animation.ABSOLUTE, 0.0f);
        animation.setDuration(300);
        // Keeps the view at its end position after the 300 ms animation.
        animation.setFillAfter(true);
        v.setVisibility(View.VISIBLE);
        animationSet.addAnimation(animation);
        v.startAnimation(animationSet);
    }

    public static void transactionHint(Context context, final View v) {
        float btn_height = context.getResources().getDimension(R.dimen.list_item_width2);
        // Extra offset added on top of index times height, so even index 0 moves off by this
        // distance.
        float distance = context.getResources().getDimension(R.dimen.distance_list_btn);
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation animation =
                new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, ((Integer) v.getTag()) * btn_height + distance);
        animation.setDuration(300);
        // The view is not held at the end offset; it snaps back but is hidden in onAnimationEnd,
        // so it stays invisible.
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility becomes GONE only after the slide finishes, so the button stays
                // visible while it moves.
                v.setVisibility(View.GONE);
            }
        });
        animationSet.addAnimation(animation);
        v.startAnimation(animationSet);
    }

    public static void animationCenter(final View v, int time) {
        // Scales from 0 to 1 on both axes around the view's center, with pivots at half of its own
        // width and height.
        ScaleAnimation centerScaleAnimation = new ScaleAnimation(0, 1, 0,
                1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        centerScaleAnimation.setDuration(time);
        centerScaleAnimation.setFillAfter(true);
        centerScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible only when the animation starts, so it can start hidden
                // and appear as it grows.
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // setAnimation only attaches the animation; it runs when the view is next drawn, not at
        // once as startAnimation would.
        v.setAnimation(centerScaleAnimation);
    }
}
