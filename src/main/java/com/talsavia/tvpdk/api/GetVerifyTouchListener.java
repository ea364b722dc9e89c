/*
 * Puts the huafei screen into the state where the verify button holds focus when the watched view
 * is touched. It clears the static edit target and all three channel-tab highlights. It hides the
 * edit-box and submit covers while showing the verify cover. It also takes the two edit boxes and
 * the whole number keypad out of the focus chain and gives focus to the static verify button.
 * Unlike the tab handlers, it returns false, so the touched view still gets its normal touch
 * handling.
 */
package com.talsavia.tvpdk.api;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

class GetVerifyTouchListener
  implements View.OnTouchListener
{
  private final PtFacadeTv facade;
  private final Button pt_payment_channel_huafei;
  private final Button pt_payment_channel_wechat;
  private final Button pt_payment_channel_alipay;
  private final ImageView pt_payment_amount_required_edit_cover;
  private final ImageView pt_payment_channel_huafei_get_verify_edit_cover;
  private final Button pt_huafei_submit_cover_button;
  private final Button pt_huafei_get_verify_cover_button;
  private final EditText pt_payment_channel_huafei_get_verify_edit;
  private final EditText pt_payment_amount_required_edit;
  /**
   * The twelve keypad buttons, digits 0 to 9 plus delete and complete, are used here only to
   * switch their focusability off.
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

  /**
   * Takes every view it changes; only the verify button is read from PtFacadeTv's static field
   * instead.
   */
  GetVerifyTouchListener(PtFacadeTv facade, Button pt_payment_channel_huafei, Button pt_payment_channel_wechat, Button pt_payment_channel_alipay, ImageView pt_payment_amount_required_edit_cover, ImageView pt_payment_channel_huafei_get_verify_edit_cover, Button pt_huafei_submit_cover_button, Button pt_huafei_get_verify_cover_button, EditText pt_payment_channel_huafei_get_verify_edit, EditText pt_payment_amount_required_edit, Button pt_payment_phone_num_0, Button pt_payment_phone_num_1, Button pt_payment_phone_num_2, Button pt_payment_phone_num_3, Button pt_payment_phone_num_4, Button pt_payment_phone_num_5, Button pt_payment_phone_num_6, Button pt_payment_phone_num_7, Button pt_payment_phone_num_8, Button pt_payment_phone_num_9, Button pt_payment_phone_num_del, Button pt_payment_phone_num_complete)
  {
    this.facade = facade;
    this.pt_payment_channel_huafei = pt_payment_channel_huafei;
    this.pt_payment_channel_wechat = pt_payment_channel_wechat;
    this.pt_payment_channel_alipay = pt_payment_channel_alipay;
    this.pt_payment_amount_required_edit_cover = pt_payment_amount_required_edit_cover;
    this.pt_payment_channel_huafei_get_verify_edit_cover = pt_payment_channel_huafei_get_verify_edit_cover;
    this.pt_huafei_submit_cover_button = pt_huafei_submit_cover_button;
    this.pt_huafei_get_verify_cover_button = pt_huafei_get_verify_cover_button;
    this.pt_payment_channel_huafei_get_verify_edit = pt_payment_channel_huafei_get_verify_edit;
    this.pt_payment_amount_required_edit = pt_payment_amount_required_edit;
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
  }
  
  /**
   * Called for each event of a gesture, from down through up. Every step sets a fixed state, so
   * the result is the same however many events arrive.
   */
  public boolean onTouch(View view, MotionEvent event)
  {
    // The static currentEditText is cleared first, so no edit box stays recorded as current after
    // the boxes below lose focusability.
    PtFacadeTv.currentEditText = null;
    // 0 is a fully transparent color, which removes each tab's highlight.
    this.pt_payment_channel_huafei.setBackgroundColor(0);
    this.pt_payment_channel_wechat.setBackgroundColor(0);
    this.pt_payment_channel_alipay.setBackgroundColor(0);
    this.pt_payment_amount_required_edit_cover.setVisibility(View.INVISIBLE);
    this.pt_payment_channel_huafei_get_verify_edit_cover.setVisibility(View.INVISIBLE);
    this.pt_huafei_submit_cover_button.setVisibility(View.INVISIBLE);
    // Only the verify cover is shown; the other three overlays are hidden.
    this.pt_huafei_get_verify_cover_button.setVisibility(View.VISIBLE);
    // With both boxes non-focusable, D-pad moves away from the verify button skip them.
    this.pt_payment_channel_huafei_get_verify_edit.setFocusable(false);
    this.pt_payment_amount_required_edit.setFocusable(false);
    // setFocusable(true) must come before requestFocus, because a view that cannot take focus
    // ignores the request.
    PtFacadeTv.pt_huafei_get_verify_button.setFocusable(true);
    PtFacadeTv.pt_huafei_get_verify_button.requestFocus();
    // Making the keypad non-focusable after the verify button has focus does not move focus off
    // that button.
    this.pt_payment_phone_num_0.setFocusable(false);
    this.pt_payment_phone_num_1.setFocusable(false);
    this.pt_payment_phone_num_2.setFocusable(false);
    this.pt_payment_phone_num_3.setFocusable(false);
    this.pt_payment_phone_num_4.setFocusable(false);
    this.pt_payment_phone_num_5.setFocusable(false);
    this.pt_payment_phone_num_6.setFocusable(false);
    this.pt_payment_phone_num_7.setFocusable(false);
    this.pt_payment_phone_num_8.setFocusable(false);
    this.pt_payment_phone_num_9.setFocusable(false);
    this.pt_payment_phone_num_del.setFocusable(false);
    this.pt_payment_phone_num_complete.setFocusable(false);
    // false leaves the event unconsumed, so the view's own touch handling, such as clicks, still
    // runs.
    return false;
  }
}
