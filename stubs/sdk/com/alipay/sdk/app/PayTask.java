// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (no registry serves it).
// No money moves: pay() answers unpaid (6001) unless a test called PayTask.setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	/**
	 * Ignores the activity, which the real PayTask uses to show its payment page.
	 */
	public PayTask(Activity activity) {
	}

	/** 仅供测试：true 时 pay() 回答支付成功 */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	/** 真 SDK 会阻塞到用户付完，须在子线程调用 */
	public String pay(String orderInfo, boolean showLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
