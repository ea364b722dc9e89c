package com.talsavia.pdk.api;

/**
 * Shows the pay result dialog for status with no message and both flags false. Run it on the UI
 * thread.
 */
class PayResultDialogRunnable implements Runnable {
	
	final PtFacade.CoinsReceiptTask host;
    PayResultDialogRunnable(PtFacade.CoinsReceiptTask outer, int status) {

    	this.host = outer;
		this.status = status;
    }
    private final int status;

    @Override
    public void run() {
        host.facade.showPayResultDialog(status, null, false, false);
    }
}
