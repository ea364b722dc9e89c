/*
 * Focus styling for keypad digit 8: it swaps the key's drawable by name on each focus change and
 * highlights the shared current edit box while the key is focused.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.View;

/**
 * Focus styling for a phone keypad button. Gaining focus swaps in the "focus" drawable and
 * switches the current edit box to the "_2" background.
 */
class PhoneDigit8FocusListener implements View.OnFocusChangeListener {

    private final PtFacadeTv facade;

    PhoneDigit8FocusListener(PtFacadeTv ptFacadeTv) {
        facade = ptFacadeTv;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            // Drawable ids are resolved by name in the game package on every call; a name missing
            // there gives 0, which clears the background.
            v.setBackgroundResource(facade.activity.getResources().getIdentifier(
                    "pt_payment_phone_num_focus", "drawable",
                    facade.getGamePackageName()));
            //当电话按键获取焦点的时候，修改编辑框的背景为2类型的
            if(PtFacadeTv.currentEditText != null){
                PtFacadeTv.currentEditText.setBackgroundResource(PtFacadeTv.appResource.getIdentifier(
                   "pt_payment_phone_num_edit_bk_2", "drawable", facade.getGamePackageName()));
            }
        }else{
            // Losing focus leaves a transparent color, not a drawable resource.
            v.setBackgroundColor(Color.TRANSPARENT);
        }
    }


}
