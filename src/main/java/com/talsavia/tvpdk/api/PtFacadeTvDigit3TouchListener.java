/*
 * Gives a keypad button touch feedback. Touching down shows the pressed drawable on the touched
 * view, and lifting clears the background of the button stored at construction, without blocking
 * the click.
 */
package com.talsavia.tvpdk.api;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class  PtFacadeTvDigit3TouchListener implements View.OnTouchListener {
	private final PtFacadeTv facade;

	private final Button pt_payment_phone_num_3;

	PtFacadeTvDigit3TouchListener(PtFacadeTv ptFacadeTv, Button button) {
		facade = ptFacadeTv;
		pt_payment_phone_num_3 = button;
	}

	/**
	 * Shows the pressed drawable on ACTION_DOWN. On ACTION_UP it clears pt_payment_phone_num_3 to
	 * transparent. Returning false lets the button still handle the touch and click.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_CANCEL (3) matches neither branch, so a cancelled gesture keeps the pressed
		// drawable.
		if (event.getAction() == 0)
			v
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_down",
									"drawable", facade.getGamePackageName()));
		else if (1 == event.getAction())
			pt_payment_phone_num_3.setBackgroundColor(0);
		return false;
	}
}
