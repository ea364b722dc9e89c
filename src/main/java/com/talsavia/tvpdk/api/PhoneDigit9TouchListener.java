/*
 * Gives the 9 key a pressed look while touched: the down event sets a drawable found by name in
 * the game package, and the up event makes the stored button transparent.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class PhoneDigit9TouchListener implements View.OnTouchListener {

    private final PtFacadeTv facade;
    private final Button pt_payment_phone_num_9;

    PhoneDigit9TouchListener(PtFacadeTv ptFacadeTv, Button button) {
        facade = ptFacadeTv;
        pt_payment_phone_num_9 = button;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(facade.activity.getResources()
                    .getIdentifier("pt_payment_phone_num_down", "drawable",
                            facade.getGamePackageName()));
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            pt_payment_phone_num_9.setBackgroundColor(Color.TRANSPARENT);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
