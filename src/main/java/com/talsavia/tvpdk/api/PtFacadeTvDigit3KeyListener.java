package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;

class  PtFacadeTvDigit3KeyListener implements View.OnKeyListener {
	private final PtFacadeTv facade;

	PtFacadeTvDigit3KeyListener(PtFacadeTv paramPtFacadeTv) {
		facade = paramPtFacadeTv;
	}

	/**
	 * Only center and enter change the background: the pressed drawable on ACTION_DOWN, the focus
	 * drawable on ACTION_UP. Returning false always leaves the key for the click.
	 */
	public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
		// 23 is KEYCODE_DPAD_CENTER, 66 is KEYCODE_ENTER
		if ((23 != paramInt) && (66 != paramInt))
			return false;
		if (paramKeyEvent.getAction() == 0)
			paramView
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_down",
									"drawable", facade.getGamePackageName()));
		else if (1 == paramKeyEvent.getAction())
			paramView
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_focus",
									"drawable", facade.getGamePackageName()));
		return false;
	}
}
