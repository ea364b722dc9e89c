/*
 * Every facade member except activity is null-checked before use. The listener given at
 * construction is the one told of the cancel, once per click.
 */
package com.talsavia.pdk.api;

import android.view.View;

/**
 * Cancel button on the pay view. It stops the pay timer, removes the view, reports a cancel and
 * restores orientation.
 */
class MobileCancelClickListener implements View.OnClickListener {
    final PtFacade facade;
    private final PtPurchaseListener listener;

    MobileCancelClickListener(PtFacade outer, PtPurchaseListener listener) {
        this.facade = outer;
        this.listener = listener;
    }

    public void onClick(View v) {
        if (this.facade.queryTimer != null) {
            // A cancelled Timer cannot accept new tasks, so a later query needs a new Timer in
            // queryTimer.
            this.facade.queryTimer.cancel();
            // purge drops the cancelled tasks from the timer's queue.
            this.facade.queryTimer.purge();
        }
        // removeView is only called for a view that is still attached.
        if ((this.facade.payView != null)
                && (this.facade.payView.getParent() != null)
                && (this.facade.windowManager != null)) {
            this.facade.windowManager.removeView(this.facade.payView);
        }
        this.facade.dismissLoading();
        this.listener.onCancel();
        // Restored last, after the listener has been told, using the orientation the facade saved
        // earlier.
        this.facade.activity.setRequestedOrientation(this.facade.savedOrientation);
    }
}
