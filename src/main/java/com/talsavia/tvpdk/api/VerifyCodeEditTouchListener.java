/*
 * Handles a touch on the verification-code field by putting the payment panel into keypad-entry
 * mode. onTouch points the static PtFacadeTv.currentEditText at that field, resets the channel
 * buttons' backgrounds and the cover images, then makes the other inputs unfocusable and the
 * twelve keypad keys focusable before giving digit 1 focus. Views arrive through the constructor,
 * except the get-verify button, which is read from a PtFacadeTv static. Repeating the steps leaves
 * the same state.
 */
package com.talsavia.tvpdk.api;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Touch handler that moves input to the keypad with the verify field as target, as the click
 * handler does. It also clears the channel highlights and shows only the verify-field cover.
 */
class VerifyCodeEditTouchListener
  implements View.OnTouchListener
{
  /**
   * Kept from the constructor, but onTouch reaches shared state through PtFacadeTv statics, not
   * through this reference.
   */
  final PtFacadeTv facade;
  /**
   * The field that becomes the keypad target; the cover, channel and keypad views below are only
   * restyled or refocused.
   */
  private final EditText pt_payment_channel_huafei_get_verify_edit;
  private final Button pt_payment_channel_huafei;
  private final Button pt_payment_channel_wechat;
  private final Button pt_payment_channel_alipay;
  private final ImageView pt_payment_channel_huafei_get_verify_edit_cover;
  private final ImageView pt_payment_amount_required_edit_cover;
  private final Button pt_huafei_get_verify_cover_button;
  private final Button pt_huafei_submit_cover_button;
  private final EditText pt_payment_amount_required_edit;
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
   * Every view must be non-null, since onTouch calls a method on each one without a check; the
   * twelve keypad buttons come as digits 0 to 9, then delete, then complete.
   */
  VerifyCodeEditTouchListener(PtFacadeTv facade, EditText getVerifyEdit, Button channelHuafei, Button channelWechat, Button channelAlipay, ImageView getVerifyEditCover, ImageView amountRequiredEditCover, Button getVerifyCoverButton, Button submitCoverButton, EditText amountRequiredEdit, Button submitButton, Button phoneNum0, Button phoneNum1, Button phoneNum2, Button phoneNum3, Button phoneNum4, Button phoneNum5, Button phoneNum6, Button phoneNum7, Button phoneNum8, Button phoneNum9, Button phoneNumDel, Button phoneNumComplete)
  {
    this.facade = facade;
    this.pt_payment_channel_huafei_get_verify_edit = getVerifyEdit;
    this.pt_payment_channel_huafei = channelHuafei;
    this.pt_payment_channel_wechat = channelWechat;
    this.pt_payment_channel_alipay = channelAlipay;
    this.pt_payment_channel_huafei_get_verify_edit_cover = getVerifyEditCover;
    this.pt_payment_amount_required_edit_cover = amountRequiredEditCover;
    this.pt_huafei_get_verify_cover_button = getVerifyCoverButton;
    this.pt_huafei_submit_cover_button = submitCoverButton;
    this.pt_payment_amount_required_edit = amountRequiredEdit;
    this.pt_huafei_submit_button = submitButton;
    this.pt_payment_phone_num_0 = phoneNum0;
    this.pt_payment_phone_num_1 = phoneNum1;
    this.pt_payment_phone_num_2 = phoneNum2;
    this.pt_payment_phone_num_3 = phoneNum3;
    this.pt_payment_phone_num_4 = phoneNum4;
    this.pt_payment_phone_num_5 = phoneNum5;
    this.pt_payment_phone_num_6 = phoneNum6;
    this.pt_payment_phone_num_7 = phoneNum7;
    this.pt_payment_phone_num_8 = phoneNum8;
    this.pt_payment_phone_num_9 = phoneNum9;
    this.pt_payment_phone_num_del = phoneNumDel;
    this.pt_payment_phone_num_complete = phoneNumComplete;
  }
  
  /**
   * This runs for every touch event, not just the first touch. Returning true consumes them all,
   * so the view's own touch handling and any click never run.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // A static slot shared by every instance and class that assigns it, so whichever handler ran
    // last decides the target; it is set first, before any view changes.
    PtFacadeTv.currentEditText = this.pt_payment_channel_huafei_get_verify_edit;
    // Color 0 is transparent, which removes any highlight on the three channel buttons.
    this.pt_payment_channel_huafei.setBackgroundColor(0);
    this.pt_payment_channel_wechat.setBackgroundColor(0);
    this.pt_payment_channel_alipay.setBackgroundColor(0);
    // Visibility 0 is VISIBLE and 4 is INVISIBLE. Only the verify-field cover shows, and the
    // hidden covers keep their layout space.
    this.pt_payment_channel_huafei_get_verify_edit_cover.setVisibility(0);
    this.pt_payment_amount_required_edit_cover.setVisibility(4);
    this.pt_huafei_get_verify_cover_button.setVisibility(4);
    this.pt_huafei_submit_cover_button.setVisibility(4);
    // Making these controls unfocusable leaves D-pad focus search only the keypad buttons to land
    // on, so arrow keys cannot leave the keypad until something makes them focusable again.
    this.pt_payment_channel_wechat.setFocusable(false);
    this.pt_payment_channel_alipay.setFocusable(false);
    // Read from a static rather than a constructor argument, so it must be assigned before the
    // first touch or this line throws a NullPointerException.
    PtFacadeTv.pt_huafei_get_verify_button.setFocusable(false);
    this.pt_payment_amount_required_edit.setFocusable(false);
    this.pt_huafei_submit_button.setFocusable(false);
    // Each keypad key is made focusable one at a time; focus lands on digit 1, not on digit 0.
    this.pt_payment_phone_num_0.setFocusable(true);
    this.pt_payment_phone_num_1.setFocusable(true);
    // Digit 1 was made focusable on the line above; an unfocusable view cannot take focus.
    this.pt_payment_phone_num_1.requestFocus();
    this.pt_payment_phone_num_2.setFocusable(true);
    this.pt_payment_phone_num_3.setFocusable(true);
    this.pt_payment_phone_num_4.setFocusable(true);
    this.pt_payment_phone_num_5.setFocusable(true);
    this.pt_payment_phone_num_6.setFocusable(true);
    this.pt_payment_phone_num_7.setFocusable(true);
    this.pt_payment_phone_num_8.setFocusable(true);
    this.pt_payment_phone_num_9.setFocusable(true);
    // Delete and complete become reachable by D-pad as well.
    this.pt_payment_phone_num_del.setFocusable(true);
    this.pt_payment_phone_num_complete.setFocusable(true);
    // This runs last, once focus is on digit 1, so the touched view is not holding focus when it
    // becomes unfocusable.
    view.setFocusable(false);
    return true;
  }
}
