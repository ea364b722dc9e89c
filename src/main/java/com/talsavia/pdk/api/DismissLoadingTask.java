/*
 * Runnable whose run dismisses the loading view on the facade held by its WalletPayRequestRunnable
 * parent.
 */
package com.talsavia.pdk.api;

class DismissLoadingTask implements Runnable {
	final WalletPayRequestRunnable parent;
	DismissLoadingTask(WalletPayRequestRunnable parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.parent.facade.dismissLoadingView();
	}
}
