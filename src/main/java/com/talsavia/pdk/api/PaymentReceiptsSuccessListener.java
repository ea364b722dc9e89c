/*
 * Result listener that stops receipt polling: onSuccess and onFailure both cancel
 * facade.queryTimer when it is non-null, and only onSuccess logs it. With a null timer, either
 * call does nothing.
 */
package com.talsavia.pdk.api;

import com.talsavia.tvpdk.api.PtRequestPayResultListener;

class PaymentReceiptsSuccessListener implements PtRequestPayResultListener {
	final PtFacade facade;
	PaymentReceiptsSuccessListener(PtFacade facade) {
		this.facade = facade;
	}

	@Override
	public void onSuccess() {
		if (facade.queryTimer != null) {
			facade.queryTimer.cancel();
			Debug.d(
					"PtFacade",
					"..............queryPaymentReceipts......requestPayResultListener....onSuccess()......timer.cancel():");
		}
	}

	@Override
	public void onFailure() {
		if (facade.queryTimer != null) {
			facade.queryTimer.cancel();
		}
	}
}
