/*
 * Callback invoked after a successful Weibo share, receiving the platform as a string.
 */
package com.cydatra.ui.listener;

public interface ShareWeiboListener {
	
	void shareWeiboSuc(String platform);
	
}
