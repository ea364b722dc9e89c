// Stand-in for the Unicom TV billing SDK's com.sdk.commplatform.Commplatform (only the members the code calls).
package com.sdk.commplatform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.listener.CallbackListener;

/**
 * Answers on the main looper. uniPayExt answers -12 (cancelled) unless a test called
 * testNextResult first, which sets the code of the next answer only (0 = paid).
 */
public class Commplatform {

	private static final Commplatform instance = new Commplatform();
	/** What Init and uniPayExt last received. */
	public static AppInfo lastAppInfo;
	public static Payment lastPayment;
	private static Integer nextResult;

	public static Commplatform getInstance() {
		return instance;
	}

	/** Test hook: the code the next uniPayExt answers with. */
	public static void testNextResult(int code) {
		nextResult = code;
	}

	public void Init(int mode, AppInfo appInfo, final CallbackListener<Integer> listener) {
		lastAppInfo = appInfo;
		new Handler(Looper.getMainLooper()).post(() -> listener.callback(0, 0));
	}

	public void uniPayExt(Payment payment, Context context, final CallbackListener<PayResult> listener) {
		lastPayment = payment;
		final int code = nextResult == null ? -12 : nextResult;
		nextResult = null;
		final PayResult result = new PayResult(code == 0 ? "SUCCESS" : "CANCEL", payment.getNote(),
				code == 0 ? "CS" + payment.tradeNo : null);
		new Handler(Looper.getMainLooper()).post(() -> listener.callback(code, result));
	}
}
