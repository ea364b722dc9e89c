package com.talsavia.pdk.api;

import java.util.Timer;

class TimerCancelListener implements PtRequestPayResultListener {
	final PtFacade facade;
	private final Timer timer;

	TimerCancelListener(PtFacade facade, Timer timer) {
		this.facade = facade;
		this.timer = timer;
	}

	@Override
	public void onSuccess() {
		// Cancels only the timer given here, not facade.queryTimer.
		timer.cancel();
	}
}
