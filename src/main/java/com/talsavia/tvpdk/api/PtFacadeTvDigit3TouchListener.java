package com.talsavia.tvpdk.api;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class  PtFacadeTvDigit3TouchListener implements View.OnTouchListener {
	private final PtFacadeTv facade;

	private final Button pt_payment_phone_num_3;

	PtFacadeTvDigit3TouchListener(PtFacadeTv paramPtFacadeTv, Button paramButton) {
		facade = paramPtFacadeTv;
		pt_payment_phone_num_3 = paramButton;
	}

	/**
	 * Shows the pressed drawable on ACTION_DOWN. On ACTION_UP it clears pt_payment_phone_num_3 to
	 * transparent. Returning false lets the button still handle the touch and click.
	 */
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == 0)
			paramView
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_down",
									"drawable", facade.getGamePackageName()));
		else if (1 == paramMotionEvent.getAction())
			pt_payment_phone_num_3.setBackgroundColor(0);
		return false;
	}
}
