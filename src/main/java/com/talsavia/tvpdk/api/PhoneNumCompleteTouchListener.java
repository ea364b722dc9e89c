/*
 * Ends keypad editing when the complete key is touched. Each touch event first sets the key's
 * pressed or released look according to its action. Then, keyed on the static
 * PtFacadeTv.currentEditText, it locks focus to the huafei form, turns the keypad keys off and
 * moves focus on: from the amount field to the get-verify button, and from the verify field to
 * submit. It shares the static get-verify button with the click listener, but unlike it, it never
 * resets the edit box background or the notice and never changes currentEditText.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Touch counterpart of PhoneNumCompleteClickListener. It applies the same focus rules, and also hides
 * the touched field's cover image and shows the cover button of the next target. It always returns
 * false, so the touch still reaches the view's own handling.
 */
class PhoneNumCompleteTouchListener implements View.OnTouchListener {
    /**
     * pt_huafei_get_verify_cover_button is only made visible here, in the amount branch; nothing
     * in this listener hides it again.
     */
    private final Button pt_payment_channel_huafei, pt_huafei_submit_button, pt_huafei_get_verify_cover_button;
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
     * Made visible only in the verify-field branch.
     */
    private final Button pt_huafei_submit_cover_button;
    private final EditText pt_payment_amount_required_edit;
    private final EditText pt_payment_channel_huafei_get_verify_edit;
    /**
     * The two cover images are hidden with INVISIBLE, not GONE, so they keep their layout space
     * and the form does not shift.
     */
    private final ImageView pt_payment_amount_required_edit_cover;
    private final ImageView pt_payment_channel_huafei_get_verify_edit_cover;
    /**
     * Supplies the activity resources and game package name for the pressed drawable.
     */
    final PtFacadeTv facade;

    /**
     * The argument order differs from PhoneNumCompleteClickListener's constructor, which has no
     * cover views and takes the notice TextView first; onTouch dereferences every view without
     * null checks, so none may be null.
     */
    PhoneNumCompleteTouchListener(final PtFacadeTv facade,
                            EditText pt_payment_amount_required_edit,
                            Button pt_payment_channel_huafei,
                            Button pt_payment_channel_wechat,
                            Button pt_payment_channel_alipay,
                            EditText pt_payment_channel_huafei_get_verify_edit,
                            ImageView pt_payment_amount_required_edit_cover,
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
                            Button pt_huafei_get_verify_cover_button,
                            Button pt_huafei_submit_button,
                            ImageView pt_payment_channel_huafei_get_verify_edit_cover,
                            Button pt_huafei_submit_cover_button
    ) {
        this.facade = facade;
        this.pt_payment_amount_required_edit = pt_payment_amount_required_edit;
        this.pt_payment_channel_huafei = pt_payment_channel_huafei;
        this.pt_payment_channel_wechat = pt_payment_channel_wechat;
        this.pt_payment_channel_alipay = pt_payment_channel_alipay;
        this.pt_payment_channel_huafei_get_verify_edit = pt_payment_channel_huafei_get_verify_edit;
        this.pt_payment_amount_required_edit_cover = pt_payment_amount_required_edit_cover;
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
        this.pt_huafei_get_verify_cover_button = pt_huafei_get_verify_cover_button;
        this.pt_huafei_submit_button = pt_huafei_submit_button;
        this.pt_payment_channel_huafei_get_verify_edit_cover = pt_payment_channel_huafei_get_verify_edit_cover;
        this.pt_huafei_submit_cover_button = pt_huafei_submit_cover_button;
    }

    /**
     * A tap delivers at least a down and an up, so a matching branch runs at least twice per tap;
     * the repeated setFocusable, requestFocus and setVisibility calls settle on the same end
     * state.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The pressed drawable is set on down and a transparent background on up or cancel. Other
        // actions, such as move, leave the background unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A name missing from the game package gives id 0, which clears the background instead
            // of showing the pressed look.
            v.setBackgroundResource(facade.activity.getResources().getIdentifier("pt_payment_phone_num_down", "drawable", facade.getGamePackageName()));
        } else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            // The released look matches PhoneNumCompleteKeyListener's cleared background rather
            // than the focus drawable the digit key listeners restore; catching cancel keeps an
            // interrupted gesture from leaving the pressed look.
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        // This block runs on every touch event, not only on up, so the focus state is applied
        // again for each event of a gesture.
        if (null != PtFacadeTv.currentEditText
                && pt_payment_amount_required_edit == PtFacadeTv.currentEditText) {
            // Amount branch: only the huafei channel, both edit fields and, later, the get-verify
            // button and submit stay focusable, so the D-pad cannot reach wechat or alipay.
            pt_payment_channel_huafei.setFocusable(true);
            pt_payment_channel_wechat.setFocusable(false);
            pt_payment_channel_alipay.setFocusable(false);
            // Cleared here but set again before requestFocus, so it ends focusable.
            PtFacadeTv.pt_huafei_get_verify_button.setFocusable(false);
            pt_payment_channel_huafei_get_verify_edit.setFocusable(true);
            pt_payment_amount_required_edit.setFocusable(true);
            // Hides the amount field's cover image while that field is being edited.
            pt_payment_amount_required_edit_cover.setVisibility(View.INVISIBLE);

            // Every keypad key, including the complete key being touched, loses focusability, and
            // a key that held focus gives it up at this point.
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
            // Unlike the click path, a touch always sends focus to the get-verify button;
            // request_phone_verify_button_focusable is not consulted here.
            PtFacadeTv.pt_huafei_get_verify_button.requestFocus();
            // The cover button is shown over the target that just took focus.
            pt_huafei_get_verify_cover_button.setVisibility(View.VISIBLE);
            // Submit becomes focusable only after focus has moved, so it can be reached but is not
            // the first target.
            pt_huafei_submit_button.setFocusable(true);

        } else if (null != PtFacadeTv.currentEditText
                && pt_payment_channel_huafei_get_verify_edit == PtFacadeTv.currentEditText) {
            // Verify-field branch: the same lockdown, ending with focus on submit rather than the
            // get-verify button.
            pt_payment_channel_huafei.setFocusable(true);
            pt_payment_channel_wechat.setFocusable(false);
            pt_payment_channel_alipay.setFocusable(false);
            // As in the amount branch, it is cleared here and set again at the end, so its final
            // state is focusable.
            PtFacadeTv.pt_huafei_get_verify_button.setFocusable(false);
            pt_payment_channel_huafei_get_verify_edit.setFocusable(true);
            pt_payment_amount_required_edit.setFocusable(true);
            // Hides the verify field's cover image while that field is being edited.
            pt_payment_channel_huafei_get_verify_edit_cover.setVisibility(View.INVISIBLE);

            // The keypad is disabled in the same order as in the amount branch.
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
            // Submit must be focusable before the requestFocus on the next line, which does
            // nothing on an unfocusable view.
            pt_huafei_submit_button.setFocusable(true);
            pt_huafei_submit_button.requestFocus();
            // The submit cover button is shown over the submit button, which now holds focus.
            pt_huafei_submit_cover_button.setVisibility(View.VISIBLE);
        }
        // The event is left unconsumed so the touched view still receives it.
        return false;
    }
}
