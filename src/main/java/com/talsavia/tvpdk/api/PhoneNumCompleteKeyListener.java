/*
 * Pressed-state feedback for the keypad's complete key under D-pad center or Enter; unlike the
 * digit and delete keys, release clears the background instead of restoring a focus drawable.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;

/**
 * Gives keypad keys pressed feedback for D-pad center and Enter. It returns false, so the key's
 * normal click handling still runs.
 */
class PhoneNumCompleteKeyListener implements View.OnKeyListener{
    /**
     * Used only to resolve the pressed drawable by name in the game package.
     */
    final PtFacadeTv facade;
    PhoneNumCompleteKeyListener (final PtFacadeTv facade){
        this.facade = facade;
    }
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode
                || KeyEvent.KEYCODE_ENTER == keyCode)  {
		     if (event.getAction() == KeyEvent.ACTION_DOWN) {
                 v.setBackgroundResource(facade.activity.getResources().getIdentifier("pt_payment_phone_num_down","drawable", facade.getGamePackageName()));
	        } else if (KeyEvent.ACTION_UP == event.getAction()) {
                // Resource id 0 removes the background altogether.
                v.setBackgroundResource(0);
	        }
        }
		// Arrow keys and all others pass through for normal focus navigation.
		return false;
	}

}
