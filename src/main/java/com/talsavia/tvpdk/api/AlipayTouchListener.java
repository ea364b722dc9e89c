/*
 * Swaps a view's background drawable on press and on release, looking up each drawable by name in
 * the game package's resources.
 */
package com.talsavia.tvpdk.api;

import android.view.MotionEvent;
import android.view.View;

class AlipayTouchListener implements View.OnTouchListener {
    final PtFacadeTv facade;
    AlipayTouchListener (final PtFacadeTv facade){
        this.facade = facade;
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(facade.activity.getResources().getIdentifier("pt_payment_phone_num_down","drawable", facade.getGamePackageName()));
       } else if (MotionEvent.ACTION_UP == event.getAction()) {
            v.setBackgroundResource(facade.activity.getResources().getIdentifier("pt_payment_alipay_btn_bk","drawable", facade.getGamePackageName()));
       }
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}

}
