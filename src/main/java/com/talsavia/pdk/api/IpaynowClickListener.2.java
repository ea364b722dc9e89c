package com.talsavia.pdk.api;

import android.view.View;

class IpaynowClickListener implements View.OnClickListener {
	final PtFacade facade;
    IpaynowClickListener(PtFacade facade) {
    	this.facade =facade;
    }
	@Override
	public void onClick(View v) {
		facade.currentPayType="ipaynow";
		// Dismissing loading and starting iPaynow both happen in one UI-thread task.
		facade.activity.runOnUiThread(new IpaynowDismissRunnable(this));
	}
    
}
