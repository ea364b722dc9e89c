/*
 * Appends the digit 7 to the facade's current edit field when its button is clicked, up to 11
 * characters, then resizes the text for the facade's screen type and recolours it.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

class PtFacadeTvDigit7ClickListener implements View.OnClickListener {
	final PtFacadeTv facade;
	
	PtFacadeTvDigit7ClickListener(PtFacadeTv facade) {
		this.facade = facade;
	}
	
	@Override
	public void onClick(View v) {
		if (null != facade.currentEditText) {
			String phoneString = facade.currentEditText.getText().toString();
			
			if (11 > phoneString.length()) {
				if (1 == facade.screenType) {
					facade.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42);
				} else if (2 == facade.screenType) {
					facade.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
				} else if (3 == facade.screenType) {
					facade.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
				}
				// String concatenation: "138" becomes "1387", not a numeric sum.
				facade.currentEditText.setText(phoneString + 7);
				facade.currentEditText.setTextColor(Color.rgb(137, 45, 242));
			}
		}
	}
}
