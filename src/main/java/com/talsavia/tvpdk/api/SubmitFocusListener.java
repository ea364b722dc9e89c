/*
 * Shows the submit cover button while the view it is attached to holds focus. Once focus leaves,
 * it makes the cover invisible, keeping its layout space, so the cover marks the focused submit
 * control.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;

class SubmitFocusListener implements View.OnFocusChangeListener {
	final PtFacadeTv facade;
	private final Button pt_huafei_submit_cover_button;

	SubmitFocusListener(PtFacadeTv facade, Button pt_huafei_submit_cover_button) {
	   this.facade = facade;
	   this.pt_huafei_submit_cover_button = pt_huafei_submit_cover_button;
	}
	
	public void onFocusChange(View view, boolean hasFocus) {
	   if (hasFocus)
	     this.pt_huafei_submit_cover_button.setVisibility(View.VISIBLE);
	   else
	     this.pt_huafei_submit_cover_button.setVisibility(View.INVISIBLE);
	}
	}
