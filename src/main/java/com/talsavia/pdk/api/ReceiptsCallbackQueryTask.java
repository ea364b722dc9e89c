/*
 * Timer task that retries the receipt request for one order. Each tick sends the request through
 * the facade with the same purchase and pay result listeners. If the pay result listener cancels
 * the shared timer on success, later ticks stop. Otherwise this task cancels the timer itself
 * after three attempts.
 */
package com.talsavia.pdk.api;

import com.talsavia.tvpdk.api.PtRequestPayResultListener;
import java.util.Timer;
import java.util.TimerTask;

class ReceiptsCallbackQueryTask extends TimerTask {
	final PtFacade facade;
	/**
	 * Kept on the instance because a repeating Timer runs this same object on every tick.
	 */
	int retryCount;
	private final String orderSn;
	private final PtPurchaseListener purchaseListener;
	private final PtRequestPayResultListener payResultListener;
	private final Timer timer;

	ReceiptsCallbackQueryTask(PtFacade facade, String orderSn,
			PtPurchaseListener purchaseListener,
			PtRequestPayResultListener payResultListener, Timer timer) {
		retryCount = 0;
		this.facade = facade;
		this.orderSn = orderSn;
		this.purchaseListener = purchaseListener;
		this.payResultListener = payResultListener;
		this.timer = timer;
	}

	@Override
	public void run() {
		// Ticks 1 to 3 each send one receipt request, and the fourth tick cancels the timer. The count
		// is never reset, so one instance sends at most three.
		if (retryCount < 3) {
			retryCount = retryCount + 1;
			// The package name and version code are read from the facade on every attempt.
			facade.requestPaymentReceipts(facade.getPackageName(),
					orderSn, String.valueOf(facade.getVersionCode()),
					purchaseListener, payResultListener);
			Debug.d("PtFacade", (new StringBuilder())
					.append("..........timer.............i:").append(retryCount)
					.toString());
		} else {
			Debug.d("PtFacade", (new StringBuilder())
					.append("..........timer.............i:").append(retryCount)
					.append("...next cancel...").toString());
			timer.cancel();
		}
	}
}
