/*
 * Shows a payment-cancelled toast, clears facade state, then starts a fresh request with no
 * loading view.
 */
package com.talsavia.pdk.api;

import android.widget.Toast;

class RetryPurchaseTask implements Runnable {
    final PtFacade facade;
    
    RetryPurchaseTask(PtFacade facade) {
        this.facade = facade;
    }

    @Override
    public void run() {
        Toast.makeText(this.facade.activity, "支付取消,重新生成订单", Toast.LENGTH_SHORT).show();
        this.facade.dismissAll();
        // A saved product means an item purchase; otherwise the saved coin ID, count and listener
        // are used.
        if (this.facade.product != null) {
            PtFacade.getInstance().requestPurchase(this.facade.product, this.facade.purchaseId, this.facade.subChannel, this.facade.count, this.facade.currentListener, false);
        } else {
            PtFacade.getInstance().requestDrataviaCoinsPurchase(this.facade.coinsId, this.facade.coinsCount, this.facade.coinsListener, false);
        }

    }
}
