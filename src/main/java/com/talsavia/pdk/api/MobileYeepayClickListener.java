/*
 * Handles the bank web pay button by setting the pay type on the facade and posting a
 * WebPayLauncher to the UI thread.
 */
package com.talsavia.pdk.api;

import android.view.View;

class MobileYeepayClickListener implements View.OnClickListener {
	final PtFacade facade;
	
	MobileYeepayClickListener(PtFacade facade) {
		this.facade = facade;
	}

	@Override
	public void onClick(View v) {
		// payType is set before the launch is posted, because the web view must be built on the UI
		// thread.
		facade.payType = "yeepay_bank";
		facade.activity.runOnUiThread(new WebPayLauncher(this));
	}
}
