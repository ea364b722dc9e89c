/*
 * Gives a keypad button visual feedback for remote presses: while D-pad center or enter is held,
 * the button shows a pressed drawable, and on release it goes back to the focus drawable. Each
 * drawable is looked up by name in the host game's package through the shared PtFacadeTv.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;

class  PtFacadeTvDigit2KeyListener implements View.OnKeyListener {
	private final PtFacadeTv facade;

	PtFacadeTvDigit2KeyListener(PtFacadeTv ptFacadeTv) {
		facade = ptFacadeTv;
	}

	/**
	 * Only center and enter change the background: the pressed drawable on ACTION_DOWN, the focus
	 * drawable on ACTION_UP. Returning false always leaves the key for the click.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// 23 is KEYCODE_DPAD_CENTER, 66 is KEYCODE_ENTER
		if ((23 != keyCode) && (66 != keyCode))
			return false;
		// Other actions, such as ACTION_MULTIPLE, leave the background as it is.
		if (event.getAction() == 0)
			v
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_down",
									"drawable", facade.getGamePackageName()));
		else if (1 == event.getAction())
			v
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_focus",
									"drawable", facade.getGamePackageName()));
		return false;
	}
}
