/*
 * Cancel-button handler that tears down a pending purchase in order: it stops the query timer,
 * removes the loading indicator, clears facade state, notifies the listener and restores the
 * screen orientation.
 */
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
        if (this.facade.queryTimer != null) {
            this.facade.queryTimer.cancel();
            this.facade.queryTimer.purge();
        }

        // removeView is called only while the indicator is attached, because WindowManager throws
        // for a view it does not hold.
        if (this.facade.loadingIndicator != null && this.facade.loadingIndicator.getParent() != null && this.facade.windowManager != null) {
            this.facade.windowManager.removeView(this.facade.loadingIndicator);
        }

        this.facade.dismissAll();
        this.listener.onCancel();
        this.facade.activity.setRequestedOrientation(this.facade.savedOrientation);
    }
}
