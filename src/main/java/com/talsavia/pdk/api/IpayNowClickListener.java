/*
 * Click handler that marks the pay type as ipaynow, then posts IpayNowShowTask so that the payment
 * flow starts on the UI thread.
 */
package com.talsavia.pdk.api;

import android.view.View;

class IpayNowClickListener implements View.OnClickListener {
    final PtFacade facade;

    IpayNowClickListener(PtFacade facade) {
        this.facade = facade;
    }

    public void onClick(View view) {
        this.facade.payType = "ipaynow";
        this.facade.activity.runOnUiThread(new IpayNowShowTask(this));
    }
}
