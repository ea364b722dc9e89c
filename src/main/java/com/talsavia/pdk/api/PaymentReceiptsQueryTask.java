/*
 * A TimerTask that polls for payment receipts. On each tick, unless the facade's stopBackground
 * flag is set, it calls requestPaymentReceipts with the app id, order number, version and
 * listeners fixed at construction. Stopping is left to whoever holds facade.queryTimer;
 * PaymentReceiptsSuccessListener, for example, cancels it on success or failure.
 */
package com.talsavia.pdk.api;

import com.talsavia.tvpdk.api.PtRequestPayResultListener;
import java.util.TimerTask;

class PaymentReceiptsQueryTask extends TimerTask {
	final PtFacade facade;
	private final String appId;
	private final String orderSn;
	private final String version;
	private final PtPurchaseListener purchaseListener;
	private final PtRequestPayResultListener payResultListener;

	PaymentReceiptsQueryTask(PtFacade facade, String appId, String orderSn,
			String version, PtPurchaseListener purchaseListener,
			PtRequestPayResultListener payResultListener) {
		this.facade = facade;
		this.appId = appId;
		this.orderSn = orderSn;
		this.version = version;
		this.purchaseListener = purchaseListener;
		this.payResultListener = payResultListener;
	}

	@Override
	public void run() {
		// Each tick logs the flag and the current time in milliseconds, whether or not a request
		// is made.
		Debug.d(
				"PtFacade",
				(new StringBuilder())
						.append("...******&&&&&&...........queryPaymentReceipts................breakQueryFlag:")
						.append(facade.stopBackground).append("............")
						.append(System.currentTimeMillis()).toString());
		// While stopBackground is set, a tick does nothing, but the task does not cancel itself,
		// so the timer keeps firing until it is cancelled.
		if (!facade.stopBackground) {
			facade.requestPaymentReceipts(appId, orderSn, version,
					purchaseListener, payResultListener);
		}
	}
}
