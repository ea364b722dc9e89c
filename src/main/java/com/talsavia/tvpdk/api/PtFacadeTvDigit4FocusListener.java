/*
 * A per-key focus handler for the keypad, sharing the PtFacadeTv. Unlike the digit 3 focus
 * listener, it does not touch the payment channel buttons' focusability.
 */
package com.talsavia.tvpdk.api;

import android.view.View;

/**
 * Gaining focus shows the focus drawable on the key and switches the current edit to its bk_2
 * drawable; losing focus clears the key.
 */
class PtFacadeTvDigit4FocusListener implements View.OnFocusChangeListener {
	final PtFacadeTv facade;
	
	PtFacadeTvDigit4FocusListener(PtFacadeTv facade) {
		this.facade = facade;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			v.setBackgroundResource(facade.activity.getResources().getIdentifier("pt_payment_phone_num_focus", "drawable", facade.getGamePackageName()));
			// With no current field, only the key itself is restyled.
			if (facade.currentEditText != null) {
				facade.currentEditText.setBackgroundResource(facade.appResource.getIdentifier("pt_payment_phone_num_edit_bk_2", "drawable", facade.getGamePackageName()));
			}
		}else{
			v.setBackgroundColor(0);//0全透明
		}
	}
}
