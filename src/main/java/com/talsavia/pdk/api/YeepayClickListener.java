/*
 * Click handler for bank payment: it sets the pay type to yeepay_bank and posts the WebView setup
 * to the UI thread.
 */
package com.talsavia.pdk.api;

import android.view.View;

class YeepayClickListener implements View.OnClickListener {
    final PtFacade facade;

    YeepayClickListener(PtFacade facade) {
        this.facade = facade;
    }

    public void onClick(View view) {
        this.facade.payType = "yeepay_bank";
        this.facade.activity.runOnUiThread(new YeepayWebViewSetupTask(this));
    }
}
