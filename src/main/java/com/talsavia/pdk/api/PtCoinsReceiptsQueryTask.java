package com.talsavia.pdk.api;

import java.util.TimerTask;

class PtCoinsReceiptsQueryTask extends TimerTask {
	final PtFacade facade;
	private final String appId;
	private final String orderSn;
	private final PtPurchaseListener purchaseListener;

	PtCoinsReceiptsQueryTask(PtFacade facade, String appId, String orderSn,
			PtPurchaseListener purchaseListener) {
		this.facade = facade;
		this.appId = appId;
		this.orderSn = orderSn;
		this.purchaseListener = purchaseListener;
	}

	@Override
	public void run() {
		Debug.d(
				"PtFacade",
				(new StringBuilder())
						.append("..............queryPtCoinsPaymentReceipts................breakQueryFlag:")
						.append(facade.breakQueryFlag).append("............")
						.append(System.currentTimeMillis()).toString());
		// A set breakQueryFlag skips the request for this tick only; the task keeps its schedule.
		if (!facade.breakQueryFlag) {
			facade.requestDrataviaCoinsReceipts(appId, orderSn,
					purchaseListener);
		}
	}
}
