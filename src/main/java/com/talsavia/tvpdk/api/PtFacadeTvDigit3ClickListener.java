/*
 * Handles a press on the keypad's 3 key by appending that digit to the phone-number field held in
 * PtFacadeTv's static currentEditText. Each accepted press also resizes the text according to the
 * static screenType and recolors it.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.View;

class  PtFacadeTvDigit3ClickListener implements View.OnClickListener {
	private final PtFacadeTv facade;

	PtFacadeTvDigit3ClickListener(PtFacadeTv ptFacadeTv) {
		facade = ptFacadeTv;
	}

	/**
	 * Appends the digit 3 to currentEditText; does nothing when no field is set.
	 */
	public void onClick(View v) {
		if (PtFacadeTv.currentEditText != null) {
			String phoneNumber = PtFacadeTv.currentEditText.getText().toString();
			// Caps entry at 11 characters. At length 10 one more digit is taken; at 11 presses are
			// ignored.
			if (phoneNumber.length() < 11) {
				if (1 == PtFacadeTv.screenType) {
					// Size unit 0 is pixels. A screenType other than 1, 2 or 3 keeps the current
					// size.
					PtFacadeTv.currentEditText.setTextSize(0, 42.0F);
				} else if (2 == PtFacadeTv.screenType) {
					PtFacadeTv.currentEditText.setTextSize(0, 28.0F);
				} else if (3 == PtFacadeTv.screenType) {
					PtFacadeTv.currentEditText.setTextSize(0, 18.0F);
				}
				// The whole text is rewritten with the digit at the end, whatever the cursor
				// position. For example, "0123456789" becomes "01234567893", and further presses
				// are then ignored.
				PtFacadeTv.currentEditText
						.setText(new StringBuilder(String.valueOf(phoneNumber))
								.append(3).toString());
				PtFacadeTv.currentEditText.setTextColor(Color.rgb(137, 45, 242));
			}
		}
	}
}
