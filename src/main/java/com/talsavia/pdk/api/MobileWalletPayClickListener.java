/*
 * Handles the wallet pay button. It records the pay type on the shared facade, then rejects the
 * click with a toast when the channel is 1, when the user type is not 1, or when the stored
 * balance is below the order's current amount. Only when all three checks pass does it post a
 * loading view to the UI thread and start a background thread that sends the purchase request.
 */
package com.talsavia.pdk.api;

import android.view.View;
import android.widget.Toast;

class MobileWalletPayClickListener implements View.OnClickListener {
	final PtFacade facade;
	private final int channel;
	/**
	 * Balance as known when the listener was built; it is not fetched again on click.
	 */
	private final int balance;
	private final PurchaseOrder rechargeOrder;
	
	MobileWalletPayClickListener(PtFacade facade, int channel, int balance, PurchaseOrder order) {
		this.facade = facade;
		this.channel = channel;
		this.balance = balance;
		this.rechargeOrder = order;
	}

	@Override
	public void onClick(View v) {
		// The pay type is written before any check, so it stays set even when the click is
		// rejected.
		facade.payType = "dratavia_wallet";
		// Channel 1 is rejected first, before the user-type and balance checks.
		if (this.channel == 1) {
			Toast.makeText(facade.activity, "不支持使用葡萄币充值！", Toast.LENGTH_SHORT).show();
			return;
		}
		// 确保wallet支持
		if (facade.userType != 1) {
			Toast.makeText(facade.activity, "非葡萄用户，不支持葡萄币支付！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Compared in the same units as the order amount, so a balance equal to the amount is
		// enough.
		if (this.balance < rechargeOrder.getAmountCurrent()) {
			Toast.makeText(facade.activity, "余额不足，请先充值！", Toast.LENGTH_SHORT).show();
		} else {
			// The loading view is posted to the UI thread, while the purchase request runs on its
			// own thread kept on the facade.
			facade.activity.runOnUiThread(new WalletLoadingRunnable(this));

			// 在后台线程发起购买
			facade.purchaseThread = new Thread(new PurchaseRequestRunnable(this));
			facade.purchaseThread.start();
		}
	}
}
