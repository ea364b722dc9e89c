/*
 * Pay-result listener whose success cancels the timer passed in, ending every task scheduled on
 * it. onFailure does nothing, so the timer keeps running.
 */
package com.talsavia.pdk.api;

import com.talsavia.tvpdk.api.PtRequestPayResultListener;
import java.util.Timer;

class CoinsReceiptsCallbackListener implements PtRequestPayResultListener {
	final PtFacade facade;
	private final Timer timer;

	CoinsReceiptsCallbackListener(PtFacade facade, Timer timer) {
		this.facade = facade;
		this.timer = timer;
	}

	@Override
	public void onSuccess() {
		// Cancels only the timer given here, not facade.queryTimer.
		timer.cancel();
	}

	@Override
	public void onFailure() {
	}
}
