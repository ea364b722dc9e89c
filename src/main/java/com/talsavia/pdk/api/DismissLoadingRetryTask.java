/*
 * Runnable that calls dismissLoadingView on the facade reached through its
 * WalletPayRequestRunnable parent.
 */
package com.talsavia.pdk.api;

class DismissLoadingRetryTask implements Runnable {
	final WalletPayRequestRunnable parent;
	DismissLoadingRetryTask(WalletPayRequestRunnable parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.parent.facade.dismissLoadingView();
	}
}
