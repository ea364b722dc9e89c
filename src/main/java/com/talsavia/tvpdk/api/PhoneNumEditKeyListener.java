/*
 * Handles hardware keys while the amount edit box has focus. A cancel key hides the payment screen
 * through the PtFacadeTv singleton, stops its background request and notifies the purchase
 * listener. D-pad right moves input to the on-screen number keypad by changing which views are
 * focusable. The keypad then writes digits into the view held in the static
 * PtFacadeTv.currentEditText. The digit key listeners undo this focus split on D-pad left.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talsavia.pdk.api.PtPurchaseListener;

/**
 * Key listener for the amount field. Cancel keys close the payment; D-pad right (22) on key-down
 * hands input to the on-screen keypad.
 */
class PhoneNumEditKeyListener
  implements View.OnKeyListener
{
  /**
   * facade is read only to ask hasScanCode about a key; the teardown calls go through
   * PtFacadeTv.getInstance() instead of this reference.
   */
  final PtFacadeTv facade;
  /**
   * May be null; onCancel is the only callback this class makes on it.
   */
  private final PtPurchaseListener listener;
  private final EditText pt_payment_amount_required_edit;
  private final Button pt_payment_channel_huafei;
  /**
   * The keypad buttons are stored only to change their focusability; their clicks are handled by
   * the per-digit click listeners.
   */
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
  private final EditText pt_payment_channel_huafei_get_verify_edit;
  private final Button pt_huafei_submit_button;

  /**
   * None of the view arguments is checked for null, so each must be non-null; only the purchase
   * listener may be null.
   */
  PhoneNumEditKeyListener(PtFacadeTv facade, PtPurchaseListener listener, EditText amountRequiredEdit, Button channelHuafei, Button phoneNum0, Button phoneNum1, Button phoneNum2, Button phoneNum3, Button phoneNum4, Button phoneNum5, Button phoneNum6, Button phoneNum7, Button phoneNum8, Button phoneNum9, Button phoneNumDel, Button phoneNumComplete, EditText getVerifyEdit, Button submitButton)
  {
    this.facade = facade;
    this.listener = listener;
    this.pt_payment_amount_required_edit = amountRequiredEdit;
    this.pt_payment_channel_huafei = channelHuafei;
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
    this.pt_payment_channel_huafei_get_verify_edit = getVerifyEdit;
    this.pt_huafei_submit_button = submitButton;
  }
  
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // Escape (111), back (4), button select (109) or a scan-code key cancels the payment
    if ((111 == keyCode) || (4 == keyCode) || (111 == keyCode) || (109 == keyCode) || (this.facade.hasScanCode(keyCode)))
    {
      // Teardown runs before the callback, so the listener hears of the cancel only after the
      // screen is hidden and the background request is stopped.
      PtFacadeTv.getInstance().hideAndDismissing();
      PtFacadeTv.getInstance().stopBkgroundRequest(true);
      // A null purchase listener skips only the callback; the screen is still closed.
      if (this.listener != null) {
        this.listener.onCancel();
      }
      return true;
    }
    // Action 0 is key-down, so the hand-off runs once per press and not again on key-up.
    if ((event.getAction() == 0) && (22 == keyCode))
    {
      // The amount field becomes the current edit target before it stops being focusable.
      PtFacadeTv.currentEditText = this.pt_payment_amount_required_edit;
      // Dropping focusability while the box still holds focus makes it give focus up; the
      // requestFocus on key 1 a few lines down decides where focus lands.
      this.pt_payment_amount_required_edit.setFocusable(false);
      this.pt_payment_channel_huafei.setFocusable(true);
      this.pt_payment_phone_num_0.setFocusable(true);
      this.pt_payment_phone_num_1.setFocusable(true);
      // Digit 1 was made focusable on the line above; a view that is not focusable cannot take
      // focus.
      this.pt_payment_phone_num_1.requestFocus();
      // The remaining keys become focusable after key 1 already has focus, so they only matter for
      // later D-pad moves from key 1 onward.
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
      // The verify button, both edit fields and submit stop being focusable, leaving the channel
      // button and keypad keys as the focusable ones among these views.
      PtFacadeTv.pt_huafei_get_verify_button.setFocusable(false);
      this.pt_payment_channel_huafei_get_verify_edit.setFocusable(false);
      this.pt_payment_amount_required_edit.setFocusable(false);
      this.pt_huafei_submit_button.setFocusable(false);
      // true consumes the key-down, so the framework's own D-pad right focus search does not also
      // move focus off key 1.
      return true;
    }
    // Other keys are not consumed and go on to default handling.
    return false;
  }
}
