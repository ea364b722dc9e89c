// Stand-in for the Ysten TV billing SDK's com.ystgame.sdk.billing.api.GameInterface (only the members the code calls).
package com.ystgame.sdk.billing.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers on the main looper. doBilling answers 1 (cancelled) unless a test called
 * testNextResult first, which sets the code of the next answer only (0 = paid, 2 = pay by SMS).
 */
public class GameInterface {

	public interface IAppUidCallback {
		void onResult(int resultCode, String appUserId);
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** What initializeApp and doBilling last received. */
	public static int lastGameId;
	public static String lastBillingFee;
	public static boolean exited;
	private static Integer nextResult;

	/** Test hook: the code the next doBilling answers with. */
	public static void testNextResult(int code) {
		nextResult = code;
	}

	public static void initializeApp(Activity activity, int gameId, String gameName, String provider,
			String servicePhone, final IAppUidCallback callback) {
		lastGameId = gameId;
		exited = false;
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(0, "uid-" + gameId));
	}

	public static void doBilling(Context context, boolean isRepeated, String billingName, final String billingIndex,
			String billingFee, int billingCount, String extStr, String sign, final IPayCallback callback) {
		lastBillingFee = billingFee;
		final int code = nextResult == null ? 1 : nextResult;
		nextResult = null;
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, billingIndex, null));
	}

	public static void finishAllDialog() {
	}

	public static void exit() {
		exited = true;
	}
}
