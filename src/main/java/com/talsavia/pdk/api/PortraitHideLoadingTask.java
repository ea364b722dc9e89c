/*
 * Hides the facade's loading view on the UI thread for PortraitPurchaseClickListener, which posts
 * this task just before submitting the card payment.
 */
package com.talsavia.pdk.api;

/**
 * Posted with runOnUiThread; calls showLoadingView(false) on the listener's facade.
 */
class PortraitHideLoadingTask implements Runnable {
	final PortraitPurchaseClickListener parent;
	PortraitHideLoadingTask(PortraitPurchaseClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.facade.showLoadingView(false);
	}
}
