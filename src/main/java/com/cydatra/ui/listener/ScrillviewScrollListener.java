package com.cydatra.ui.listener;

/**
 * @Description: 滚动列表的接口
 */
public interface ScrillviewScrollListener {
	
	/**
	 * 滚动列表滚动的时候进行监听
	 */
	void scroll();
}
