/*
 * Four callbacks for page-change animation, covering the leaving item and the arriving item.
 */
package com.cydatra.view.slideimage;

import android.view.View;

public interface BaseAnimationInterface {
	public void onPrepareCurrentItemLeaveScreen(View v);

	public void onCurrentItemDisappear(View v);

	public void onPrepareNextItemShowInScreen(View v);

	public void onNextItemAppear(View v);
}
