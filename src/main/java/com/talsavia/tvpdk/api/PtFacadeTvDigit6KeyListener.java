/*
 * Press feedback for center or enter on a keypad key: the pressed drawable while the key is down,
 * the focus drawable after release. No event is ever consumed.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;

class PtFacadeTvDigit6KeyListener implements View.OnKeyListener {
	final PtFacadeTv facade;
	
	PtFacadeTvDigit6KeyListener(PtFacadeTv facade) {
		this.facade = facade;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Stays false on every path, so navigation keys and the click pass through untouched.
		boolean isConsumed = false;
		
		if (23 == keyCode || 66 == keyCode) {
			if (0 == event.getAction()) {
				v.setBackgroundResource(facade.activity.getResources().getIdentifier("pt_payment_phone_num_down", "drawable", facade.getGamePackageName()));
			} else if (1 == event.getAction()) {
				v.setBackgroundResource(facade.activity.getResources().getIdentifier("pt_payment_phone_num_focus", "drawable", facade.getGamePackageName()));
			}
		}
		
		return isConsumed;
	}
}
