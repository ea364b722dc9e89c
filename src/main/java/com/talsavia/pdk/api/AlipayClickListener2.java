package com.talsavia.pdk.api;

import android.view.View;

/**
 * Selects alipay as the pay type. If an alipay client exists, the payment is started on a new
 * thread.
 */
class AlipayClickListener2 implements View.OnClickListener {
    final PtFacade facade;

    AlipayClickListener2(PtFacade outer) {
        this.facade = outer;
    }

    public void onClick(View v) {
        this.facade.payType = "alipay";
        if (this.facade.alipayClient == null) {
            // Without a client no payment starts, and only this runnable is posted to the UI
            // thread.
            this.facade.activity.runOnUiThread(new PayDismissLoadingRunnable(this));
        } else {
            this.facade.activity.runOnUiThread(new PayDismissLoadingTask(this));
            try {
                this.facade.stopLoadingAnimation();
                if (this.facade.payThread != null) {
                    this.facade.payThread = null;
                }
                // The old thread reference is replaced without being joined or interrupted.
                this.facade.payThread = new Thread(new AlipayPayRunnable(this));
                this.facade.payThread.start();
            } catch (Exception e) {
            }
        }
    }
}
