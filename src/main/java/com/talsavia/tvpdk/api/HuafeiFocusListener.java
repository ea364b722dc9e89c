package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Focus handler for the huafei channel. It shows the huafei frame, hides the wechat and alipay
 * frames, and moves focusability from the keypad to the channel and form controls.
 */
class HuafeiFocusListener implements View.OnFocusChangeListener {

    private final PtFacadeTv facade;
    private final int focusOnFocusId;
    private final TextView huafeiAmountRequired;
    private final PtOrder ptOrder;
    private final View pt_payment_huafei_fram;
    private final View pt_payment_wechat_fram;
    private final View pt_payment_alipay_fram;
    private final Button pt_payment_channel_wechat;
    private final Button pt_payment_channel_alipay;
    private final EditText pt_payment_amount_required_edit;
    private final EditText pt_payment_channel_huafei_get_verify_edit;
    private final Button pt_huafei_submit_button;
    private final Button pt_payment_phone_num_0;
    private final Button pt_payment_phone_num_1;
    private final Button pt_payment_phone_num_2;
    private final Button pt_payment_phone_num_3;
    private final Button pt_payment_phone_num_4;
    private final Button pt_payment_phone_num_5;
    private final Button pt_payment_phone_num_6;
    private final Button pt_payment_phone_num_7;
    private final Button pt_payment_phone_num_8;
    private final Button pt_payment_phone_num_9;
    private final Button pt_payment_phone_num_del;
    private final Button pt_payment_phone_num_complete;

    /**
     * Arguments in order: i is the focused background drawable id, textview the amount label, and
     * the views the huafei, wechat and alipay frames. button4 to button13 are digits 0 to 9,
     * button14 is delete and button15 is complete.
     */
    HuafeiFocusListener(PtFacadeTv ptFacadeTv, int i, TextView textview,
            PtOrder ptOrder2, View view, View view2, View view3,
            Button button, Button button2,EditText edittext, EditText edittext2,
            Button button3, Button button4, Button button5, Button button6,
            Button button7, Button button8, Button button9, Button button10,
            Button button11, Button button12, Button button13, Button button14,
            Button button15) {
        facade = ptFacadeTv;
        focusOnFocusId = i;
        huafeiAmountRequired = textview;
        ptOrder = ptOrder2;
        pt_payment_huafei_fram = view;
        pt_payment_wechat_fram = view2;
        pt_payment_alipay_fram = view3;
        pt_payment_channel_wechat = button;
        pt_payment_channel_alipay = button2;
        pt_payment_amount_required_edit = edittext;
        pt_payment_channel_huafei_get_verify_edit = edittext2;
        pt_huafei_submit_button = button3;
        pt_payment_phone_num_0 = button4;
        pt_payment_phone_num_1= button5;
        pt_payment_phone_num_2 = button6;
        pt_payment_phone_num_3 = button7;
        pt_payment_phone_num_4 = button8;
        pt_payment_phone_num_5 = button9;
        pt_payment_phone_num_6 = button10;
        pt_payment_phone_num_7 = button11;
        pt_payment_phone_num_8 = button12;
        pt_payment_phone_num_9 = button13;
        pt_payment_phone_num_del = button14;
        pt_payment_phone_num_complete = button15;

    }

    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            v.setBackgroundResource(focusOnFocusId);
            // The amount is scaled by 0.01 for display, so 100 shows as "￥ 1.0元".
            huafeiAmountRequired.setText("￥ " + (ptOrder.getAmount()*0.01) + "元");
            pt_payment_huafei_fram.setVisibility(View.VISIBLE);
            pt_payment_wechat_fram.setVisibility(View.INVISIBLE);
            pt_payment_alipay_fram.setVisibility(View.INVISIBLE);
            pt_payment_channel_wechat.setFocusable(true);
            pt_payment_channel_alipay.setFocusable(true);
            pt_payment_amount_required_edit.setFocusable(true);
            pt_payment_channel_huafei_get_verify_edit.setFocusable(true);
            // This button is read from a PtFacadeTv static, not passed in. It must be set before
            // focus arrives here, or a NullPointerException follows.
            PtFacadeTv.pt_huafei_get_verify_button.setFocusable(true);
            pt_huafei_submit_button.setFocusable(true);
            // Every keypad button is made unfocusable, so D-pad navigation stays on the channel
            // and form controls.
            pt_payment_phone_num_0.setFocusable(false);
            pt_payment_phone_num_1.setFocusable(false);
            pt_payment_phone_num_1.requestFocus();
            pt_payment_phone_num_2.setFocusable(false);
            pt_payment_phone_num_3.setFocusable(false);
            pt_payment_phone_num_4.setFocusable(false);
            pt_payment_phone_num_5.setFocusable(false);
            pt_payment_phone_num_6.setFocusable(false);
            pt_payment_phone_num_7.setFocusable(false);
            pt_payment_phone_num_8.setFocusable(false);
            pt_payment_phone_num_9.setFocusable(false);
            pt_payment_phone_num_del.setFocusable(false);
            pt_payment_phone_num_complete.setFocusable(false);
            // Resets the edit box to the base background, not the "_2" variant the keypad
            // listeners apply.
            if(PtFacadeTv.currentEditText != null){
                PtFacadeTv.currentEditText.setBackgroundResource(PtFacadeTv.appResource.getIdentifier(
                   "pt_payment_phone_num_edit_bk", "drawable", facade.getGamePackageName()));
            }
        }else{
            // Resource id 0 removes the background.
            v.setBackgroundResource(0);
        }
    }

}
