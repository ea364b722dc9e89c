/*
 * Cancels the payment on the Alipay tab when a cancel key arrives. It consumes those keys and
 * returns false for all others, so normal navigation continues.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;

import com.talsavia.pdk.api.PtPurchaseListener;

/**
 * Same cancel keys and steps as the other scan listener: hide the dialog, stop the background
 * request, then call onCancel only when a listener exists.
 */
class AlipayTabKeyListener implements View.OnKeyListener{
	final PtFacadeTv facade;
	private final PtPurchaseListener mListener;
	AlipayTabKeyListener(PtFacadeTv facade, PtPurchaseListener mListener){
	this.facade=facade;
	this.mListener=mListener;
	}
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean ret = true;
		// Any code that the facade's hasScanCode accepts also cancels. The dismiss and stop calls
		// below go through PtFacadeTv.getInstance() rather than the facade field.
		if (111 == keyCode || 
			KeyEvent.KEYCODE_BACK == keyCode || 
			KeyEvent.KEYCODE_ESCAPE == keyCode || 
			KeyEvent.KEYCODE_BUTTON_SELECT == keyCode ||
			facade.hasScanCode(keyCode)) {
			PtFacadeTv.getInstance().hideAndDismissing();
			PtFacadeTv.getInstance().stopBkgroundRequest(true);
			if(mListener!=null){
				 mListener.onCancel();
			}
		} else {
			ret = false;
		}
		return ret;
	}


}
