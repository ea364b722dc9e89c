/*
 * Click handler for Alipay. It records the pay type, then posts a UI-thread task when no order URL
 * exists, or otherwise starts payment on a new worker thread.
 */
package com.talsavia.pdk.api;

import android.view.View;

class AlipayClickListener implements View.OnClickListener {
    final PtFacade facade;

    AlipayClickListener(PtFacade facade) {
        this.facade = facade;
    }

    public void onClick(View view) {
        this.facade.payType = "alipay";
        if (this.facade.alipayUrl == null) {
            this.facade.activity.runOnUiThread(new AlipayNoOrderDismissTask(this));
        } else {
            this.facade.activity.runOnUiThread(new AlipayStartDismissTask(this));

            try {
                this.facade.dismissLoading();
                if (this.facade.workerThread != null) {
                    // Dropping the old reference does not stop a thread still running from an
                    // earlier click.
                    this.facade.workerThread = null;
                }
                this.facade.workerThread = new Thread(new AlipayPayTask(this));
                this.facade.workerThread.start();
            } catch (Exception e) {
            }

        }
    }
}
