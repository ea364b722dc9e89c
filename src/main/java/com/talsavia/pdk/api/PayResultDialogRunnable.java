package com.talsavia.pdk.api;

/**
 * Shows the pay result dialog for signal with no message and both flags false. Run it on the UI
 * thread.
 */
class PayResultDialogRunnable implements Runnable {
	
	final PtFacade.ResultDialogHost host;
    PayResultDialogRunnable(PtFacade.ResultDialogHost outer, int signal) {

    	this.host = outer;
		this.signal = signal;
    }
    private final int signal;

    @Override
    public void run() {
        host.facade.showPayResultDialog(signal, null, false, false);
    }
}
