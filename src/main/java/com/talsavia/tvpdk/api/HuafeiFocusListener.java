/*
 * Reacts to focus on one payment-channel view. On gaining focus it highlights itself, shows the
 * required amount, shows the huafei frame and hides the wechat and alipay frames. It also makes
 * the channel buttons, edit fields and submit button focusable and takes every phone keypad key
 * out of focus. On losing focus it only clears its own background. Most views come in once through
 * the constructor, while the verify button, the current edit text and the app resources are read
 * from static fields on PtFacadeTv.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class HuafeiFocusListener implements View.OnFocusChangeListener {

    private final PtFacadeTv facade;
    /**
     * Drawable resource id set as the background of the view that gains focus.
     */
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
     * Arguments come in the same order as the fields above.
     */
    HuafeiFocusListener(PtFacadeTv ptFacadeTv, int focusCoverResId, TextView amountView,
            PtOrder order, View huafeiFrame, View wechatFrame, View alipayFrame,
            Button channelWechat, Button channelAlipay,EditText amountRequiredEdit, EditText getVerifyEdit,
            Button submitButton, Button phoneNum0, Button phoneNum1, Button phoneNum2,
            Button phoneNum3, Button phoneNum4, Button phoneNum5, Button phoneNum6,
            Button phoneNum7, Button phoneNum8, Button phoneNum9, Button phoneNumDel,
            Button phoneNumComplete) {
        facade = ptFacadeTv;
        focusOnFocusId = focusCoverResId;
        huafeiAmountRequired = amountView;
        ptOrder = order;
        pt_payment_huafei_fram = huafeiFrame;
        pt_payment_wechat_fram = wechatFrame;
        pt_payment_alipay_fram = alipayFrame;
        pt_payment_channel_wechat = channelWechat;
        pt_payment_channel_alipay = channelAlipay;
        pt_payment_amount_required_edit = amountRequiredEdit;
        pt_payment_channel_huafei_get_verify_edit = getVerifyEdit;
        pt_huafei_submit_button = submitButton;
        pt_payment_phone_num_0 = phoneNum0;
        pt_payment_phone_num_1= phoneNum1;
        pt_payment_phone_num_2 = phoneNum2;
        pt_payment_phone_num_3 = phoneNum3;
        pt_payment_phone_num_4 = phoneNum4;
        pt_payment_phone_num_5 = phoneNum5;
        pt_payment_phone_num_6 = phoneNum6;
        pt_payment_phone_num_7 = phoneNum7;
        pt_payment_phone_num_8 = phoneNum8;
        pt_payment_phone_num_9 = phoneNum9;
        pt_payment_phone_num_del = phoneNumDel;
        pt_payment_phone_num_complete = phoneNumComplete;

    }

    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            v.setBackgroundResource(focusOnFocusId);
            // The order amount is multiplied by 0.01 as a double and not formatted, so an amount
            // of 200 shows as "￥ 2.0元".
            huafeiAmountRequired.setText("￥ " + (ptOrder.getAmount()*0.01) + "元");
            // Only the huafei frame stays visible; INVISIBLE keeps the other two frames' layout
            // space.
            pt_payment_huafei_fram.setVisibility(View.VISIBLE);
            pt_payment_wechat_fram.setVisibility(View.INVISIBLE);
            pt_payment_alipay_fram.setVisibility(View.INVISIBLE);
            // Channel buttons, both edit fields, the shared verify button and submit become
            // reachable by focus navigation, while all keypad keys below are made unfocusable.
            pt_payment_channel_wechat.setFocusable(true);
            pt_payment_channel_alipay.setFocusable(true);
            pt_payment_amount_required_edit.setFocusable(true);
            pt_payment_channel_huafei_get_verify_edit.setFocusable(true);
            PtFacadeTv.pt_huafei_get_verify_button.setFocusable(true);
            pt_huafei_submit_button.setFocusable(true);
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
            // currentEditText is null until a phone field has been chosen; when set, its
            // background goes back to the plain edit drawable, looked up by name in the game
            // package.
            if(PtFacadeTv.currentEditText != null){
                PtFacadeTv.currentEditText.setBackgroundResource(PtFacadeTv.appResource.getIdentifier(
                   "pt_payment_phone_num_edit_bk", "drawable", facade.getGamePackageName()));
            }
        }else{
            // Resource id 0 removes the background, undoing the highlight.
            v.setBackgroundResource(0);
        }
    }

}
