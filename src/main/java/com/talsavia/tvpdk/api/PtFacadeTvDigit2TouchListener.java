/*
 * Gives a keypad button touch feedback. A press shows the pressed drawable on the touched view,
 * and lifting the finger clears the background of the button given at construction, while the
 * click still goes ahead.
 */
package com.talsavia.tvpdk.api;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class  PtFacadeTvDigit2TouchListener implements View.OnTouchListener {
	private final PtFacadeTv facade;

	private final Button pt_payment_phone_num_2;

	PtFacadeTvDigit2TouchListener(PtFacadeTv ptFacadeTv, Button button) {
		facade = ptFacadeTv;
		pt_payment_phone_num_2 = button;
	}

	/**
	 * Shows the pressed drawable on ACTION_DOWN. On ACTION_UP it clears pt_payment_phone_num_2 to
	 * transparent. Returning false lets the button still handle the touch and click.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// Only the exact action codes 0 and 1 match, so ACTION_CANCEL (3) leaves the pressed
		// drawable showing.
		if (event.getAction() == 0)
			v
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_down",
									"drawable", facade.getGamePackageName()));
		else if (1 == event.getAction())
			pt_payment_phone_num_2.setBackgroundColor(0);
		return false;
	}
}
