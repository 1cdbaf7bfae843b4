/*
 * Supplies the four page-change hooks that SliderLayout calls in order. Both pages hide their
 * description_layout, and the new page's bar then slides up into place.
 */
package com.cydatra.view.slideimage;

import android.view.View;

import com.cydatra.R;

/**
 * 翻页时隐藏描述栏，新页面出现后描述栏从底部滑入。
 */
public class DescriptionAnimation implements BaseAnimationInterface {

	@Override
	public void onPrepareCurrentItemLeaveScreen(View v) {
		v.findViewById(R.id.description_layout).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCurrentItemDisappear(View v) {
	}

	@Override
	public void onPrepareNextItemShowInScreen(View v) {
		v.findViewById(R.id.description_layout).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onNextItemAppear(View v) {
		View description = v.findViewById(R.id.description_layout);
		description.setVisibility(View.VISIBLE);
		// The bar starts one own height below its rest place; a bar not yet laid out has height 0
		// and does not move.
		description.setTranslationY(description.getHeight());
		description.animate().translationY(0).setDuration(400).start();
	}
}
