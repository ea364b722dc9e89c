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
	
	public boolean onKey(View view, int event, KeyEvent keyEvent) {
	   boolean b = false;
	   if ((111 == event) || (4 == event) || (111 == event) || (109 == event) || 
	     (this.facade.hasScanCode(event))) {
	     b = true;
	     PtFacadeTv.getInstance().hideAndDismissing();
	     PtFacadeTv.getInstance().stopBkgroundRequest(true);
	     if (this.mListener != null)
	       this.mListener.onCancel();
	   }
	   return b;
	}
	}
