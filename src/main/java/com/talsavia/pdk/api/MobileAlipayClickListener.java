/*
 * Click handler of the alipay button that writes payType and workerThread on the shared facade.
 * The check on facade.alipayUrl decides whether a payment starts, and in both branches a UI-thread
 * task closes the loading view.
 */
package com.talsavia.pdk.api;

import android.view.View;

/**
 * Selects alipay as the pay type. If the order info exists, the payment is started on a new
 * thread.
 */
class MobileAlipayClickListener implements View.OnClickListener {
    final PtFacade facade;

    MobileAlipayClickListener(PtFacade outer) {
        this.facade = outer;
    }

    public void onClick(View v) {
        // Set before the check, so payType is "alipay" even when no payment starts.
        this.facade.payType = "alipay";
        if (this.facade.alipayUrl == null) {
            // Without order info no payment starts, and only this runnable is posted to the UI
            // thread.
            this.facade.activity.runOnUiThread(new MobileAlipayNoOrderDismissTask(this));
        } else {
            // onClick runs on the UI thread, so runOnUiThread runs this task at once, before the
            // worker thread is created.
            this.facade.activity.runOnUiThread(new MobileAlipayStartDismissTask(this));
            try {
                this.facade.dismissLoading();
                if (this.facade.workerThread != null) {
                    this.facade.workerThread = null;
                }
                // The old thread reference is replaced without being joined or interrupted.
                this.facade.workerThread = new Thread(new AlipayPayRunnable(this));
                this.facade.workerThread.start();
            } catch (Exception e) {
            }
        }
    }
}
