/*
 * Gives the digit 7 button pressed feedback: on touch down its background becomes a drawable found
 * by name in the game package, and on touch up it is cleared to transparent.
 */
package com.talsavia.tvpdk.api;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class PtFacadeTvDigit7TouchListener implements View.OnTouchListener {
	final PtFacadeTv facade;
	private final Button pt_payment_phone_num_7;
	
	PtFacadeTvDigit7TouchListener(PtFacadeTv facade, Button pt_payment_phone_num_7) {
		this.facade = facade;
		this.pt_payment_phone_num_7 = pt_payment_phone_num_7;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (0 == event.getAction()) {
			v.setBackgroundResource(facade.activity.getResources().getIdentifier("pt_payment_phone_num_down", "drawable", facade.getGamePackageName()));
		} else if (1 == event.getAction()) {
			pt_payment_phone_num_7.setBackgroundColor(0);
		}
		
		// Returning false does not consume the event, so the click still fires.
		return false;
	}
}
