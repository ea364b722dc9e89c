/*
 * The product and listener are fixed when this listener is built. purchaseId, subChannel and count
 * are read from the facade at click time, so later changes to those fields apply.
 */
package com.talsavia.pdk.api;

import android.view.View;

import com.talsavia.tvpdk.api.PtFacadeTv;

/**
 * Closes this pay window and restarts the purchase through PtFacadeTv, reusing the attributes,
 * extra and tag stored on the facade.
 */
class MobileTvPurchaseClickListener implements View.OnClickListener {
    final PtFacade facade;
    private final PtProduct product;
    private final PtPurchaseListener listener;

    MobileTvPurchaseClickListener(PtFacade outer, PtProduct product, PtPurchaseListener listener) {
        this.facade = outer;
        this.product = product;
        this.listener = listener;
    }

    public void onClick(View v) {
        // dismissAll runs first, so the current window is closed before the TV purchase request
        // starts.
        this.facade.dismissAll();
        PtFacadeTv.getInstance().requestPurchase(this.product, this.facade.purchaseId,
                this.facade.subChannel, this.facade.count, this.listener, false);
    }
}
