/*
 * Appends the digit 8 to the shared current edit text when its keypad key is clicked, enlarging
 * the text by screen type and setting its colour.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

class PhoneDigit8ClickListener implements View.OnClickListener {

    private final PtFacadeTv facade;

    PhoneDigit8ClickListener(PtFacadeTv ptFacadeTv) {
        facade = ptFacadeTv;
    }

    public void onClick(View v) {
        if (PtFacadeTv.currentEditText != null) {
            String phoneNumber = PtFacadeTv.currentEditText.getText().toString();
            // Caps input at 11 characters: a 10-character number takes the 8 and becomes 11 long,
            // after which further clicks change nothing.
            if(phoneNumber.length() < 11){
                if(PtFacadeTv.screenType == 1){
                    PtFacadeTv.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,42f);
                }else if(PtFacadeTv.screenType == 2){
                    PtFacadeTv.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,28f);
                }else if(PtFacadeTv.screenType == 3){
                    PtFacadeTv.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,18f);
                }
                // setText replaces the whole content with the old text plus the digit, rather than
                // inserting at the cursor.
                PtFacadeTv.currentEditText.setText(new StringBuilder(String.valueOf(phoneNumber)).append(8).toString());
                PtFacadeTv.currentEditText.setTextColor(Color.rgb(137, 45, 242));
                
            }
        }
    }
}
