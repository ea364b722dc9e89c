// Stand-in for the WSTV TV billing SDK's com.wstv.pay.WsPay (only the members the code calls).
package com.wstv.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers on the main looper. payAndBack answers -1 (cancelled) unless a test called
 * testNextResult first, which sets the status of the next answer only (0 = paid).
 */
public class WsPay {

	private static final WsPay instance = new WsPay();
	/** What init and payAndBack last received. */
	public static String lastAppKey;
	public static boolean serviceStarted;
	public static WsPayOrder lastOrder;
	private static Integer nextResult;

	public static WsPay getInstance() {
		return instance;
	}

	/** Test hook: the status the next payAndBack answers with. */
	public static void testNextResult(int status) {
		nextResult = status;
	}

	public void init(Context context, String appKey, String secret) {
		lastAppKey = appKey;
	}

	public void startService() {
		serviceStarted = true;
	}

	public void payAndBack(WsPayOrder order, final WsPayOrderCallBack callBack) {
		lastOrder = order;
		final int status = nextResult == null ? -1 : nextResult;
		nextResult = null;
		new Handler(Looper.getMainLooper()).post(() -> callBack.callBack(status, status == 0 ? "paid" : "cancelled"));
	}
}
