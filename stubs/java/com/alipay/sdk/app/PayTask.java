// Stand-in for Alipay's in-app payment SDK class com.alipay.sdk.app.PayTask (not served; only the members the code calls).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** What pay() answers: the user cancelled (Alipay's resultStatus 6001). A test may set another answer. */
	public static volatile String result = "resultStatus={6001};memo={用户取消};result={}";

	/** The order info of the last pay() call, for tests to read. */
	public static volatile String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once; Alipay's pay blocks while its payment screen runs.
	 */
	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		System.out.println("[alipay stand-in] pay(" + orderInfo + ") -> " + result);
		return result;
	}
}
