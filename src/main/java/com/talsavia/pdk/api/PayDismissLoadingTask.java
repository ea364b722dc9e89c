package com.talsavia.pdk.api;

/**
 * Dismisses the facade's loading view. Like PayDismissLoadingRunnable, it must run on the UI
 * thread.
 */
class PayDismissLoadingTask implements Runnable {
	final MobileAlipayClickListener payContext;
    PayDismissLoadingTask(MobileAlipayClickListener outer) {
    	this.payContext = outer;
    }


    @Override
    public void run() {
    	// close the load view
    	payContext.facade.dismissLoadingView();
    }

}
