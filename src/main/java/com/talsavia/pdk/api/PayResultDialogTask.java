package com.talsavia.pdk.api;

/**
 * Makes the same call as PayResultDialogRunnable, but is held by a ReceiptTask.
 */
class PayResultDialogTask implements Runnable {
	final PtFacade.ReceiptTask host;
    PayResultDialogTask(PtFacade.ReceiptTask outer, int status) {

    	this.host = outer;
		this.status = status;
    }
    private final int status;

    @Override
    public void run() {
        host.facade.showPayResultDialog(status, null, false, false);
        
    }
}
