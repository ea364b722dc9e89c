/*
 * Result listener for the coin receipt poll: both outcomes cancel facade.queryTimer if it is
 * non-null, and only onSuccess writes a log line. With a null timer, neither call does anything.
 */
package com.talsavia.pdk.api;

import com.talsavia.tvpdk.api.PtRequestPayResultListener;

class PtCoinsReceiptsSuccessListener implements PtRequestPayResultListener {
	final PtFacade facade;
	PtCoinsReceiptsSuccessListener(PtFacade facade) {
		this.facade = facade;
	}

	@Override
	public void onSuccess() {
		if (facade.queryTimer != null) {
			facade.queryTimer.cancel();
			Debug.d(
					"PtFacade",
					"..............queryPtCoinsPaymentReceipts......requestPayResultListener....onSuccess()......timer.cancel():");
		}
	}

	@Override
	public void onFailure() {
		if (facade.queryTimer != null) {
			facade.queryTimer.cancel();
		}
	}
}
