/*
 * Cancels the payment on key codes 111, 4 and 109, or on any code the facade's hasScanCode
 * accepts. It closes the payment UI and stops background requests through the PtFacadeTv
 * singleton, then calls onCancel if a listener was given.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;

import com.talsavia.pdk.api.PtPurchaseListener;

class SubmitKeyListener implements View.OnKeyListener {
	final PtFacadeTv facade;
	private final PtPurchaseListener mListener;

	SubmitKeyListener(PtFacadeTv facade, PtPurchaseListener mListener) {
	   this.facade = facade;
	   this.mListener = mListener;
	}
	
	public boolean onKey(View view, int keyCode, KeyEvent event) {
	   boolean consumed = false;
	   // The key action is not checked, so a press and its release each run the cancel.
	   if ((111 == keyCode) || (4 == keyCode) || (111 == keyCode) || (109 == keyCode) || 
	     (this.facade.hasScanCode(keyCode))) {
	     consumed = true;
	     PtFacadeTv.getInstance().hideAndDismissing();
	     PtFacadeTv.getInstance().stopBkgroundRequest(true);
	     if (this.mListener != null)
	       this.mListener.onCancel();
	   }
	   return consumed;
	}
	}
