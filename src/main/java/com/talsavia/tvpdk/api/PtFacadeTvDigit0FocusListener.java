/*
 * Highlights a keypad button while it holds focus and gives the shared currentEditText its
 * keypad-mode background. On focus loss only the button goes transparent; the edit box background
 * is left as it is.
 */
package com.talsavia.tvpdk.api;

import android.view.View;

class PtFacadeTvDigit0FocusListener implements View.OnFocusChangeListener {
	final PtFacadeTv facade;
	
	PtFacadeTvDigit0FocusListener(PtFacadeTv facade) {
	   this.facade = facade;
	}
	
	public void onFocusChange(View view, boolean hasFocus) {
	   if (hasFocus) {
	     view.setBackgroundResource(this.facade.activity.getResources().getIdentifier(
	       "pt_payment_phone_num_focus", "drawable", this.facade.getGamePackageName()));
	     if (PtFacadeTv.currentEditText != null)
	       PtFacadeTv.currentEditText.setBackgroundResource(PtFacadeTv.appResource.getIdentifier(
	         "pt_payment_phone_num_edit_bk_2", "drawable", this.facade.getGamePackageName()));
	   }
	   else {
	     view.setBackgroundColor(0);
	   }
	}
	}
