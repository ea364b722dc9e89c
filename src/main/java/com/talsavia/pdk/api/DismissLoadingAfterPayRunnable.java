/*
 * Posted to the UI thread after a wallet reply's signature verifies; it hides the facade's loading
 * view.
 */
package com.talsavia.pdk.api;

class DismissLoadingAfterPayRunnable implements Runnable {
	final WalletPayRequestRunnable parent;
    DismissLoadingAfterPayRunnable(WalletPayRequestRunnable outer) {
    	this.parent = outer;
    }

    @Override
    public void run() {
    	// close the load view
    	parent.parent.facade.dismissLoadingView();
    }
}
