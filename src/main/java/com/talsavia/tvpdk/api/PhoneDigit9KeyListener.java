/*
 * Pressed-state feedback for keypad digit 9 under D-pad center or Enter; release restores the
 * focus drawable, and the listener never consumes a key.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;

/**
 * Pressed look for D-pad center and Enter: the "down" drawable on key down, then back to "focus"
 * on key up.
 */
class PhoneDigit9KeyListener implements View.OnKeyListener {

    private final PtFacadeTv facade;

    PhoneDigit9KeyListener(PtFacadeTv ptFacadeTv) {
        facade = ptFacadeTv;
    }
    
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode){
            // Actions other than down and up, such as ACTION_MULTIPLE, change nothing.
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                v.setBackgroundResource(facade.activity.getResources().getIdentifier(
                        "pt_payment_phone_num_down", "drawable",
                        facade.getGamePackageName()));
            }else if(KeyEvent.ACTION_UP == event.getAction()){
                // This focus drawable matches PhoneDigit9FocusListener's, so releasing the key
                // leaves it looking focused.
                v.setBackgroundResource(facade.activity.getResources().getIdentifier(
                        "pt_payment_phone_num_focus", "drawable",
                        facade.getGamePackageName()));
            }
        }
        // False leaves the key event unconsumed, so the button's own click handling still runs.
        return false;
    }
    
}
