/*
 * Declares a single no-argument method, onDismiss, for implementers to react to.
 */
package com.cydatra.ui.listener;

/**
 * 新手引导消失的回调接口
 */
public interface NewGuideListener {
	
	void onDismiss();
}
