/*
 * Posted by MobileAlipayClickListener on the path where alipayUrl is set, before AlipayPayRunnable
 * is started. It holds only that listener, to reach the facade.
 */
package com.talsavia.pdk.api;

/**
 * Dismisses the facade's loading view. Like MobileAlipayNoOrderDismissTask, it must run on the UI
 * thread.
 */
class MobileAlipayStartDismissTask implements Runnable {
	final MobileAlipayClickListener payContext;
    MobileAlipayStartDismissTask(MobileAlipayClickListener outer) {
    	this.payContext = outer;
    }


    @Override
    public void run() {
    	// close the load view
    	payContext.facade.dismissLoadingView();
    }

}
