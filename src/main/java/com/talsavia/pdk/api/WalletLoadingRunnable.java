package com.talsavia.pdk.api;

/**
 * Posted from WalletPayClickListener2 so the loading view appears on the UI thread.
 */
class WalletLoadingRunnable implements Runnable {
	final WalletPayClickListener2 clickListener;
	
	WalletLoadingRunnable(WalletPayClickListener2 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		clickListener.facade.showLoadingView(true);
	}
}
