// Stand-in for the Coocaa/Skyworth TV billing SDK's com.coocaa.ccapi.CcApi (only the members the code calls).
package com.coocaa.ccapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * purchase answers on the main looper with status 1 ("cancelled") unless a test called
 * testNextResult first, which sets the status of the next answer only (0 = paid).
 */
public class CcApi {

	public interface PurchaseCallBack {
		void pBack(int status, String app_id, String cpOrderNo, String resultmsg, double amount,
				String user_id, String out_channel);
	}

	/** The last order handed to purchase. */
	public static OrderData lastOrder;
	private static Integer nextResult;

	public CcApi(Context context) {
	}

	/** Test hook: the status the next purchase answers with. */
	public static void testNextResult(int status) {
		nextResult = status;
	}

	public void purchase(final OrderData order, final PurchaseCallBack callBack) {
		lastOrder = order;
		final int status = nextResult == null ? 1 : nextResult;
		nextResult = null;
		new Handler(Looper.getMainLooper()).post(() -> callBack.pBack(status, order.appcode, order.tradeId,
				status == 0 ? "paid" : "cancelled", order.amount, "", ""));
	}
}
