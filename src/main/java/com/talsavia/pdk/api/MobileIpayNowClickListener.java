/*
 * Handles the iPaynow button: records "ipaynow" in the shared facade.payType, then leaves
 * dismissing and starting the payment to a MobileIpayNowShowTask run on the UI thread.
 */
package com.talsavia.pdk.api;

import android.view.View;

class MobileIpayNowClickListener implements View.OnClickListener {
	final PtFacade facade;
    MobileIpayNowClickListener(PtFacade facade) {
    	this.facade =facade;
    }
	@Override
	public void onClick(View v) {
		facade.payType="ipaynow";
		// Dismissing loading and starting iPaynow both happen in one UI-thread task.
		facade.activity.runOnUiThread(new MobileIpayNowShowTask(this));
	}
    
}
