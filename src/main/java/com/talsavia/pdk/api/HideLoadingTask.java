/*
 * Runnable that turns the loading view off with showLoadingView(false); PurchaseClickListener
 * posts it through runOnUiThread.
 */
package com.talsavia.pdk.api;

class HideLoadingTask implements Runnable {
	final PurchaseClickListener parent;
	HideLoadingTask(PurchaseClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.facade.showLoadingView(false);
	}
}
