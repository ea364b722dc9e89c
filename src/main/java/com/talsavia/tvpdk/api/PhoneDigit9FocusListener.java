/*
 * Focus styling for keypad digit 9: a named focus drawable while focused, a transparent color
 * otherwise, and the edit-box highlight on the shared current field.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.View;

/**
 * Behaves like PhoneDigit8FocusListener: the "focus" drawable while focused, and the edit box
 * switched to the "_2" background.
 */
class PhoneDigit9FocusListener implements View.OnFocusChangeListener {

    private final PtFacadeTv facade;

    PhoneDigit9FocusListener(PtFacadeTv ptFacadeTv) {
        facade = ptFacadeTv;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            v.setBackgroundResource(facade.activity.getResources().getIdentifier(
                    "pt_payment_phone_num_focus", "drawable",
                    facade.getGamePackageName()));
            // currentEditText is a static on PtFacadeTv shared by all keypad listeners; when it is
            // null, only the key itself is restyled.
            if(PtFacadeTv.currentEditText != null){
                PtFacadeTv.currentEditText.setBackgroundResource(PtFacadeTv.appResource.getIdentifier(
                   "pt_payment_phone_num_edit_bk_2", "drawable", facade.getGamePackageName()));
            }
        }else{
            // Unfocus clears to a transparent color.
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        
    }


}
