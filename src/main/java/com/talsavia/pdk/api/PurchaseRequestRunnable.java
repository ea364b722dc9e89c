/*
 * Runs on the background thread started by the wallet pay button and calls
 * WalletPayRequestRunnable synchronously on that same thread.
 */
package com.talsavia.pdk.api;

/**
 * The landscape wallet pay request. It sends the same request as the portrait button, through
 * WalletPayRequestRunnable, which reads only the facade of its listener.
 */
class PurchaseRequestRunnable implements Runnable {
	final MobileWalletPayClickListener parent;
	PurchaseRequestRunnable(MobileWalletPayClickListener outer) {
		this.parent = outer;
	}

	@Override
	public void run() {
		new WalletPayRequestRunnable(new WalletPayClickListener(parent.facade, 0, 0, null)).run();
	}
}
