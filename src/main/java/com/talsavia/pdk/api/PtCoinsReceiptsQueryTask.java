/*
 * A TimerTask that polls for coin payment receipts. On each tick it calls
 * facade.requestDrataviaCoinsReceipts with the app id, order number and listeners fixed at
 * construction; unlike PaymentReceiptsQueryTask, it passes no version.
 * PtCoinsReceiptsSuccessListener cancels facade.queryTimer on either outcome.
 */
package com.talsavia.pdk.api;

import com.talsavia.tvpdk.api.PtRequestPayResultListener;

import java.util.TimerTask;

class PtCoinsReceiptsQueryTask extends TimerTask {
	final PtFacade facade;
	private final String appId;
	private final String orderSn;
	private final PtPurchaseListener purchaseListener;
	private final PtRequestPayResultListener payResultListener;

	PtCoinsReceiptsQueryTask(PtFacade facade, String appId, String orderSn,
			PtPurchaseListener purchaseListener, PtRequestPayResultListener payResultListener) {
		this.facade = facade;
		this.appId = appId;
		this.orderSn = orderSn;
		this.purchaseListener = purchaseListener;
		this.payResultListener = payResultListener;
	}

	@Override
	public void run() {
		// The log line records the flag and the time on every tick, whether the request is skipped
		// or not.
		Debug.d(
				"PtFacade",
				(new StringBuilder())
						.append("..............queryPtCoinsPaymentReceipts................breakQueryFlag:")
						.append(facade.stopBackground).append("............")
						.append(System.currentTimeMillis()).toString());
		// A set stopBackground skips the request for this tick only; the task keeps its schedule.
		if (!facade.stopBackground) {
			facade.requestDrataviaCoinsReceipts(appId, orderSn,
					purchaseListener, payResultListener);
		}
	}
}
