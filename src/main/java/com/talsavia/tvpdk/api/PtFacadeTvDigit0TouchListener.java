/*
 * Shows the pressed drawable on whichever view receives ACTION_DOWN and clears the stored digit-0
 * button to transparent on ACTION_UP. Returning false lets the button still process the touch and
 * fire its click.
 */
package com.talsavia.tvpdk.api;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class PtFacadeTvDigit0TouchListener implements View.OnTouchListener {
	final PtFacadeTv facade;
	private final Button pt_payment_phone_num_0;

	PtFacadeTvDigit0TouchListener(PtFacadeTv facade, Button pt_payment_phone_num_0) {
	   this.facade = facade;
	   this.pt_payment_phone_num_0 = pt_payment_phone_num_0;
	}
	
	public boolean onTouch(View view, MotionEvent motionEvent) {
	   if (motionEvent.getAction() == 0)
	     view.setBackgroundResource(this.facade.activity.getResources().getIdentifier(
	       "pt_payment_phone_num_down", "drawable", this.facade.getGamePackageName()));
	   else if (1 == motionEvent.getAction()) {
	     this.pt_payment_phone_num_0.setBackgroundColor(0);
	   }
	   return false;
	}
	}
