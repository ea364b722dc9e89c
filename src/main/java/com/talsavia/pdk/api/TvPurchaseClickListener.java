package com.talsavia.pdk.api;

import android.view.View;

import com.talsavia.tvpdk.api.PtFacadeTv;

class TvPurchaseClickListener implements View.OnClickListener {
    final PtFacade facade;

    private final PtProduct product;

    private final PtPurchaseListener listener;

    TvPurchaseClickListener(PtFacade facade, PtProduct product, PtPurchaseListener listener) {
        this.facade = facade;
        this.product = product;
        this.listener = listener;
    }

    /**
     * Product and listener are fixed at construction, but purchaseId, subChannel and count are read from
     * the facade at click time, after pending state is cleared.
     */
    public void onClick(View view) {
        this.facade.dismissAll();
        PtFacadeTv.getInstance().requestPurchase(this.product, this.facade.purchaseId, this.facade.subChannel, this.facade.count, this.listener, false);
    }
}
