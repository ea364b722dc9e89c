/*
 * Switches the payment screen from field navigation to keypad entry when the view carrying this
 * listener is clicked. It stores the verify field in the static PtFacadeTv.currentEditText and
 * takes the other channels, the verify button, the amount field and submit out of focus traversal.
 * It then makes all twelve keypad keys focusable and moves focus to digit 1.
 * VerifyCodeEditFocusListener and VerifyCodeEditKeyListener write the same static target, and
 * SubmitTouchListener clears it and reverses the focusability.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Click handler that moves input from the clicked view to the keypad, with the verify field as the
 * edit target.
 */
class VerifyCodeEditClickListener
  implements View.OnClickListener
{
  final PtFacadeTv facade;
  private final EditText pt_payment_channel_huafei_get_verify_edit;
  private final Button pt_payment_channel_wechat;
  private final Button pt_payment_channel_alipay;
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
   * No view argument is checked for null, so each must be non-null.
   */
  VerifyCodeEditClickListener(PtFacadeTv facade, EditText getVerifyEdit, Button channelWechat, Button channelAlipay, EditText amountRequiredEdit, Button submitButton, Button phoneNum0, Button phoneNum1, Button phoneNum2, Button phoneNum3, Button phoneNum4, Button phoneNum5, Button phoneNum6, Button phoneNum7, Button phoneNum8, Button phoneNum9, Button phoneNumDel, Button phoneNumComplete)
  {
    this.facade = facade;
    this.pt_payment_channel_huafei_get_verify_edit = getVerifyEdit;
    this.pt_payment_channel_wechat = channelWechat;
    this.pt_payment_channel_alipay = channelAlipay;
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
  
  @Override
  public void onClick(View view)
  {
    // The target is stored first, so it is already in place when focus moves to the keypad below.
    PtFacadeTv.currentEditText = this.pt_payment_channel_huafei_get_verify_edit;
    // The channel buttons, verify button, amount field and submit stop being focusable, so D-pad
    // moves among the keypad keys of these views.
    this.pt_payment_channel_wechat.setFocusable(false);
    this.pt_payment_channel_alipay.setFocusable(false);
    // The verify button is read from a static field of PtFacadeTv, so it must be assigned before
    // this click runs, or this line throws NullPointerException.
    PtFacadeTv.pt_huafei_get_verify_button.setFocusable(false);
    this.pt_payment_amount_required_edit.setFocusable(false);
    // Submit leaves traversal too, so D-pad from the keypad cannot reach it until
    // SubmitTouchListener makes it focusable again.
    this.pt_huafei_submit_button.setFocusable(false);
    // Keys 0 and 1 become focusable before focus is requested. The other keys follow after focus
    // has moved, and all twelve end up reachable from digit 1.
    this.pt_payment_phone_num_0.setFocusable(true);
    this.pt_payment_phone_num_1.setFocusable(true);
    // Digit 1 was made focusable on the line above; requestFocus fails on an unfocusable view.
    this.pt_payment_phone_num_1.requestFocus();
    this.pt_payment_phone_num_2.setFocusable(true);
    this.pt_payment_phone_num_3.setFocusable(true);
    this.pt_payment_phone_num_4.setFocusable(true);
    this.pt_payment_phone_num_5.setFocusable(true);
    this.pt_payment_phone_num_6.setFocusable(true);
    this.pt_payment_phone_num_7.setFocusable(true);
    this.pt_payment_phone_num_8.setFocusable(true);
    this.pt_payment_phone_num_9.setFocusable(true);
    this.pt_payment_phone_num_del.setFocusable(true);
    this.pt_payment_phone_num_complete.setFocusable(true);
    // This runs last, after focus has moved to digit 1, so the clicked view no longer holds focus
    // when it becomes unfocusable.
    view.setFocusable(false);
  }
}
