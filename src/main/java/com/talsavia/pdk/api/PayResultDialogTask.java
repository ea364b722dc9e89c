package com.talsavia.pdk.api;

/**
 * Makes the same call as PayResultDialogRunnable, but is held by a ResultDialogDelegate.
 */
class PayResultDialogTask implements Runnable {
	final PtFacade.ResultDialogDelegate host;
    PayResultDialogTask(PtFacade.ResultDialogDelegate outer, int signal) {

    	this.host = outer;
		this.signal = signal;
    }
    private final int signal;

    @Override
    public void run() {
        host.facade.showPayResultDialog(signal, null, false, false);
        
    }
}
