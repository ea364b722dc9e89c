package com.talsavia.pdk.api;

import android.view.View;

class CancelPurchaseClickListener implements View.OnClickListener {
    final PtFacade facade;
    private final PtPurchaseListener listener;

    CancelPurchaseClickListener(PtFacade facade, PtPurchaseListener listener) {
        this.facade = facade;
        this.listener = listener;
    }

    public void onClick(View view) {
        if (this.facade.timer != null) {
            this.facade.timer.cancel();
            this.facade.timer.purge();
        }

        // removeView throws on a view that is not attached, hence the getParent check.
        if (this.facade.loadingView != null && this.facade.loadingView.getParent() != null && this.facade.windowManager != null) {
            this.facade.windowManager.removeView(this.facade.loadingView);
        }

        // Timer and overlay are torn down and state reset before the listener hears onCancel, and
        // orientation is restored last.
        this.facade.resetPaymentState();
        this.listener.onCancel();
        this.facade.activity.setRequestedOrientation(this.facade.originalOrientation);
    }
}
