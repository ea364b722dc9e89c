/*
 * Reaches the facade through two parent links: first its WalletPayRequestRunnable, then that
 * runnable's click listener. It has to run on the UI thread because it changes views and shows a
 * toast.
 */
package com.talsavia.pdk.api;

import android.widget.Toast;

/**
 * Posted to the UI thread when the wallet pay request answers with a status other than 200: hides
 * the loading view and tells the user the payment failed.
 */
class WalletPayFailureRunnable implements Runnable {
	final WalletPayRequestRunnable parent;
	WalletPayFailureRunnable(WalletPayRequestRunnable parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.parent.facade.dismissLoadingView();
		Toast.makeText(parent.parent.facade.activity, "葡萄币支付失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
