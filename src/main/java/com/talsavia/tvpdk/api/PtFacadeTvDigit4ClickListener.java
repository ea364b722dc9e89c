/*
 * Appends the digit 4 to the facade's current edit field when its button is clicked, up to 11
 * characters, then resizes the text for the facade's screen type and recolours it.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

class PtFacadeTvDigit4ClickListener implements View.OnClickListener {
	final PtFacadeTv facade;
	
	PtFacadeTvDigit4ClickListener(PtFacadeTv facade) {
		this.facade = facade;
	}
	
	@Override
	public void onClick(View v) {
		if (null != facade.currentEditText) {
			String phoneString = facade.currentEditText.getText().toString();
			
			// Caps input at 11 characters: a 10-character entry becomes 11, and later clicks are
			// ignored.
			if (11 > phoneString.length()) {
				if (1 == facade.screenType) {
					facade.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42);
				} else if (2 == facade.screenType) {
					facade.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
				} else if (3 == facade.screenType) {
					facade.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
				}
				facade.currentEditText.setText(phoneString + 4);
				facade.currentEditText.setTextColor(Color.rgb(137, 45, 242));
			}
		}
	}
}
