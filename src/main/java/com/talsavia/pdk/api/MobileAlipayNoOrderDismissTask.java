/*
 * Posted by MobileAlipayClickListener when facade.alipayUrl is null. It reaches the facade only
 * through the listener it was built with and keeps no other state.
 */
package com.talsavia.pdk.api;

/**
 * Dismisses the facade's loading view. It touches views, so it belongs on the UI thread.
 */
class MobileAlipayNoOrderDismissTask implements Runnable {
	final MobileAlipayClickListener payContext;
    MobileAlipayNoOrderDismissTask(MobileAlipayClickListener outer) {
    	this.payContext = outer;
    }

    @Override
    public void run() {
    	// close the load view
    	payContext.facade.dismissLoadingView();
    }
}
