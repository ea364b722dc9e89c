/*
 * Appends the digit 0 to the shared PtFacadeTv.currentEditText only when it is set and holds fewer
 * than 11 characters. It sets the text size in pixels (unit 0) by screenType and recolors the
 * text. Any other screenType keeps the current size.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.View;

class PtFacadeTvDigit0ClickListener implements View.OnClickListener {
	final PtFacadeTv facade;

	PtFacadeTvDigit0ClickListener(PtFacadeTv facade) {
	   this.facade = facade;
	}
	
	public void onClick(View view) {
	   if ((PtFacadeTv.currentEditText != null) && (PtFacadeTv.currentEditText.getText().toString().length() < 11)) {
	     String phoneNumber = PtFacadeTv.currentEditText.getText().toString();
	     if (1 == PtFacadeTv.screenType)
	       PtFacadeTv.currentEditText.setTextSize(0, 42.0F);
	     else if (2 == PtFacadeTv.screenType)
	       PtFacadeTv.currentEditText.setTextSize(0, 28.0F);
	     else if (3 == PtFacadeTv.screenType) {
	       PtFacadeTv.currentEditText.setTextSize(0, 18.0F);
	     }
	
	     // Adding an int to a String appends its decimal text, so "138" becomes "1380".
	     PtFacadeTv.currentEditText.setText(String.valueOf(phoneNumber) + 0);
	     PtFacadeTv.currentEditText.setTextColor(Color.rgb(137, 45, 242));
	   }
	}
	}
