/*
 * Ends keypad editing in the huafei payment form when the complete key is clicked. Every click
 * first resets the current edit box's background and the notice text. The static
 * PtFacadeTv.currentEditText, set earlier by PhoneNumEditClickListener, then selects a branch.
 * Both branches leave only the huafei channel, the two edit fields, the get-verify button and
 * submit focusable, turn every keypad key off, and move focus to the next step. The get-verify
 * button is read from a static PtFacadeTv field rather than passed in.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Click handler for the keypad's complete key in the huafei form. Which field is current
 * (PtFacadeTv.currentEditText, compared by reference) decides where focus goes next. If neither
 * field is current, only the background and the notice text change.
 */
class PhoneNumCompleteClickListener implements View.OnClickListener {
    /**
     * The huafei channel is the only channel button left focusable; submit becomes focusable in
     * both branches and is the focus target after the verify field.
     */
    private final Button pt_payment_channel_huafei, pt_huafei_submit_button;
    private final Button pt_payment_channel_wechat;
    private final Button pt_payment_channel_alipay;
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
     * Receives the fixed notice text on every click.
     */
    private final TextView pt_payment_back_notify;
    private final EditText pt_payment_amount_required_edit;
    private final EditText pt_payment_channel_huafei_get_verify_edit;
    /**
     * Supplies the game package name for drawable lookup and the
     * request_phone_verify_button_focusable flag read in the amount branch.
     */
    final PtFacadeTv facade;

    /**
     * Stores the views as given; onClick dereferences all of them without null checks, so each
     * argument must be non-null and belong to the same form as PtFacadeTv.currentEditText.
     */
    PhoneNumCompleteClickListener(final PtFacadeTv facade,
                            TextView pt_payment_back_notify,
                            EditText pt_payment_amount_required_edit,
                            Button pt_payment_channel_huafei,
                            Button pt_payment_channel_wechat,
                            Button pt_payment_channel_alipay,
                            EditText pt_payment_channel_huafei_get_verify_edit,
                            Button pt_payment_phone_num_0,
                            Button pt_payment_phone_num_1,
                            Button pt_payment_phone_num_2,
                            Button pt_payment_phone_num_3,
                            Button pt_payment_phone_num_4,
                            Button pt_payment_phone_num_5,
                            Button pt_payment_phone_num_6,
                            Button pt_payment_phone_num_7,
                            Button pt_payment_phone_num_8,
                            Button pt_payment_phone_num_9,
                            Button pt_payment_phone_num_del,
                            Button pt_payment_phone_num_complete,
                            Button pt_huafei_submit_button
    ) {
        this.facade = facade;
        this.pt_payment_back_notify = pt_payment_back_notify;
        this.pt_payment_amount_required_edit = pt_payment_amount_required_edit;
        this.pt_payment_channel_huafei = pt_payment_channel_huafei;
        this.pt_payment_channel_wechat = pt_payment_channel_wechat;
        this.pt_payment_channel_alipay = pt_payment_channel_alipay;
        this.pt_payment_channel_huafei_get_verify_edit = pt_payment_channel_huafei_get_verify_edit;
        this.pt_payment_phone_num_0 = pt_payment_phone_num_0;
        this.pt_payment_phone_num_1 = pt_payment_phone_num_1;
        this.pt_payment_phone_num_2 = pt_payment_phone_num_2;
        this.pt_payment_phone_num_3 = pt_payment_phone_num_3;
        this.pt_payment_phone_num_4 = pt_payment_phone_num_4;
        this.pt_payment_phone_num_5 = pt_payment_phone_num_5;
        this.pt_payment_phone_num_6 = pt_payment_phone_num_6;
        this.pt_payment_phone_num_7 = pt_payment_phone_num_7;
        this.pt_payment_phone_num_8 = pt_payment_phone_num_8;
        this.pt_payment_phone_num_9 = pt_payment_phone_num_9;
        this.pt_payment_phone_num_del = pt_payment_phone_num_del;
        this.pt_payment_phone_num_complete = pt_payment_phone_num_complete;
        this.pt_huafei_submit_button = pt_huafei_submit_button;
    }

    /**
     * Neither branch resets PtFacadeTv.currentEditText, so after a click it still points at the
     * field just left, and a second click runs the same branch again.
     */
    @Override
	public void onClick(View v) {
        // Restores the normal background of the field being left. The drawable is looked up by
        // name in the game package, so it must exist there.
        if (null != PtFacadeTv.currentEditText) {
            PtFacadeTv.currentEditText.setBackgroundResource(PtFacadeTv.appResource.getIdentifier("pt_payment_phone_num_edit_bk",
                    "drawable", facade.getGamePackageName()));
        }
        // The notice is a literal string set on every click, replacing whatever the notice showed
        // before.
        pt_payment_back_notify.setText("*按返回键退出支付*");
        // This is a reference comparison, so only these exact EditText instances match.
        if(null != PtFacadeTv.currentEditText
                && pt_payment_amount_required_edit == PtFacadeTv.currentEditText){
                // Only the huafei channel and the two fields stay focusable, so D-pad navigation
                // cannot move to the other payment channels.
                pt_payment_channel_huafei.setFocusable(true);
                pt_payment_channel_wechat.setFocusable(false);
                pt_payment_channel_alipay.setFocusable(false);
                PtFacadeTv.pt_huafei_get_verify_button.setFocusable(false);
                // Both edit fields stay focusable so the D-pad can reach either one again.
                pt_payment_channel_huafei_get_verify_edit.setFocusable(true);
                pt_payment_amount_required_edit.setFocusable(true);

                // The on-screen keypad keys become unfocusable, so they cannot be reached once the
                // field is left.
                pt_payment_phone_num_0.setFocusable(false);
                pt_payment_phone_num_1.setFocusable(false);
                pt_payment_phone_num_2.setFocusable(false);
                pt_payment_phone_num_3.setFocusable(false);
                pt_payment_phone_num_4.setFocusable(false);
                pt_payment_phone_num_5.setFocusable(false);
                pt_payment_phone_num_6.setFocusable(false);
                pt_payment_phone_num_7.setFocusable(false);
                pt_payment_phone_num_8.setFocusable(false);
                pt_payment_phone_num_9.setFocusable(false);
                pt_payment_phone_num_del.setFocusable(false);
                // If the complete key holds focus, as it does after a D-pad click, making it
                // unfocusable makes it give up focus; the requestFocus calls below then place
                // focus explicitly.
                pt_payment_phone_num_complete.setFocusable(false);

                // The button was cleared above and must be focusable again before requestFocus,
                // because a view that is not focusable cannot take focus.
                PtFacadeTv.pt_huafei_get_verify_button.setFocusable(true);
                // The facade flag picks the next focus target: either the get-verify button or the
                // verify edit field.
                if (facade.request_phone_verify_button_focusable){
                    // With the flag true, focus lands on the get-verify button; with it false,
                    // focus lands on the verify edit field, which was made focusable above.
                    PtFacadeTv.pt_huafei_get_verify_button.requestFocus();
                }  else {
                    pt_payment_channel_huafei_get_verify_edit.requestFocus();
                }
                // Submit is made focusable only after focus has moved, so in this branch it can be
                // reached by D-pad but is never the first target.
                pt_huafei_submit_button.setFocusable(true);

        } else if(null != PtFacadeTv.currentEditText && pt_payment_channel_huafei_get_verify_edit == PtFacadeTv.currentEditText){
            // Verify-field branch: the same focusability lockdown as the amount branch, but focus
            // always goes to submit and request_phone_verify_button_focusable is not read.
            pt_payment_channel_huafei.setFocusable(true);
            pt_payment_channel_wechat.setFocusable(false);
            pt_payment_channel_alipay.setFocusable(false);
            // Cleared here and set again below, so the get-verify button ends focusable, matching
            // the amount branch's final state.
            PtFacadeTv.pt_huafei_get_verify_button.setFocusable(false);
            pt_payment_channel_huafei_get_verify_edit.setFocusable(true);
            pt_payment_amount_required_edit.setFocusable(true);

            // Keypad keys are turned off exactly as in the amount branch, including the complete
            // key that was just clicked.
            pt_payment_phone_num_0.setFocusable(false);
            pt_payment_phone_num_1.setFocusable(false);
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

            PtFacadeTv.pt_huafei_get_verify_button.setFocusable(true);
            // Submit must be focusable before the next line's requestFocus, which has no effect on
            // an unfocusable view.
            pt_huafei_submit_button.setFocusable(true);
            pt_huafei_submit_button.requestFocus();
        }
    }

}
