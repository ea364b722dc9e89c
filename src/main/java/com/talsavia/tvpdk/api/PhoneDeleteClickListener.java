/*
 * Deletes the last character of the shared current edit text on each click, and once the field is
 * empty shrinks its text size back according to screen type.
 */
package com.talsavia.tvpdk.api;

import android.util.TypedValue;
import android.view.View;

class PhoneDeleteClickListener implements View.OnClickListener {

    private final PtFacadeTv facade;

    PhoneDeleteClickListener(PtFacadeTv ptFacadeTv) {
        facade = ptFacadeTv;
    }

    public void onClick(View v) {
        if(PtFacadeTv.currentEditText != null){
            String content = PtFacadeTv.currentEditText.getText().toString();
            if(content != null && content.length() > 0){
                // Removes only the final character, e.g. "138" becomes "13"; an empty field is
                // left as is.
                PtFacadeTv.currentEditText.getText().delete(content.length()-1,content.length());
            }
            if(PtFacadeTv.currentEditText.getText().toString().length() == 0){
                // Empty-field sizes in pixels are 24, 16 and 10 for screen types 1 to 3, below the
                // 42, 28 and 18 the digit keys set; other types keep their size.
                if(PtFacadeTv.screenType == 1){
                    PtFacadeTv.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,24f);
                }else if(PtFacadeTv.screenType == 2){
                    PtFacadeTv.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,16f);
                }else if(PtFacadeTv.screenType == 3){
                    PtFacadeTv.currentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,10f);
                }
            }
        }
    }
}
