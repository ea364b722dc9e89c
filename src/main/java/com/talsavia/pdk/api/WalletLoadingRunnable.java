package com.talsavia.pdk.api;

/**
 * Posted from MobileWalletPayClickListener so the loading view appears on the UI thread.
 */
class WalletLoadingRunnable implements Runnable {
	final MobileWalletPayClickListener clickListener;
	
	WalletLoadingRunnable(MobileWalletPayClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		clickListener.facade.showLoadingView(true);
	}
}
