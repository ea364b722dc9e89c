/*
 * Handles the back key on the pay view: a press tears down the loading indicator and, when a pay
 * view exists, detaches it, ends loading, reports a cancel to the purchase listener and restores
 * the saved orientation, before dismissAll closes the rest.
 */
package com.talsavia.pdk.api;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final PayWindowOpener launcher;
    private final PtPurchaseListener listener;

    BackKeyListener(PayWindowOpener outer, PtPurchaseListener listener) {
        this.launcher = outer;
        this.listener = listener;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event is acted on and consumed; the matching key-up and all other keys
        // return false and pass on.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            this.launcher.facade.dismissLoadingView();
            // onCancel and the orientation restore need a pay view, but dismissAll runs either
            // way.
            if (this.launcher.facade.payView != null) {
                if ((this.launcher.facade.payView != null)
                        && (this.launcher.facade.payView.getParent() != null)
                        && (this.launcher.facade.windowManager != null)) {
                    this.launcher.facade.windowManager.removeView(this.launcher.facade.payView);
                }
                this.launcher.facade.dismissLoading();

                this.listener.onCancel();
                this.launcher.facade.activity.setRequestedOrientation(this.launcher.facade.savedOrientation);
            }
            this.launcher.facade.dismissAll();
            return true;
        }
        return false;
    }
}
