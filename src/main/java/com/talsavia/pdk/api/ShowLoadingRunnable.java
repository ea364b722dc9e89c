/*
 * Posted to the UI thread by the wallet click listener to show the facade's loading view.
 */
package com.talsavia.pdk.api;

class ShowLoadingRunnable implements Runnable {
	final WalletPayClickListener parent;
	ShowLoadingRunnable(WalletPayClickListener outer) {
		this.parent = outer;
	}

	@Override
	public void run() {
		parent.facade.showLoadingView(true);
	}
}
