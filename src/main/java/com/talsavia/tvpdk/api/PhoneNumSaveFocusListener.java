/*
 * Highlights a view while it has focus and switches the shared current edit text to its second
 * background drawable; losing focus makes the view transparent.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.View;

class PhoneNumSaveFocusListener implements View.OnFocusChangeListener {

    private final PtFacadeTv facade;

    PhoneNumSaveFocusListener(PtFacadeTv ptFacadeTv) {
        facade = ptFacadeTv;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            // The focus drawable is looked up by name in the game package.
            v.setBackgroundResource(facade.activity.getResources().getIdentifier(
                    "pt_payment_phone_num_focus", "drawable",
                    facade.getGamePackageName()));
            // Reads the phone number stored through PtSPManager and saves the same value back,
            // skipping the write when none is stored.
            String phoneNumStored = PtSPManager.getPhoneNum(facade.activity);
            if (phoneNumStored != null) {
                PtSPManager.savePhoneNum(facade.activity,
                        phoneNumStored);
            }
            // Guarded because no edit text may have been chosen yet.
            if(PtFacadeTv.currentEditText != null){
                PtFacadeTv.currentEditText.setBackgroundResource(PtFacadeTv.appResource.getIdentifier(
                   "pt_payment_phone_num_edit_bk_2", "drawable", facade.getGamePackageName()));
            }
        }else{
            v.setBackgroundColor(Color.TRANSPARENT);
        }
    }


}
