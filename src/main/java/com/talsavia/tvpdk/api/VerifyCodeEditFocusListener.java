/*
 * While the verify field has focus, it is also stored as PtFacadeTv.currentEditText. Losing focus
 * hides the cover but leaves that static target set until another listener changes it.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Focus listener for the verify field. It shows the exit hint and the field's cover only while the
 * field is focused.
 */
class VerifyCodeEditFocusListener
  implements View.OnFocusChangeListener
{
  final PtFacadeTv facade;
  private final TextView pt_payment_back_notify;
  private final EditText pt_payment_channel_huafei_get_verify_edit;
  private final ImageView pt_payment_channel_huafei_get_verify_edit_cover;

  /**
   * No argument is checked for null; the hint view and the cover must exist before any focus
   * change.
   */
  VerifyCodeEditFocusListener(PtFacadeTv facade, TextView backNotify, EditText getVerifyEdit, ImageView getVerifyEditCover)
  {
    this.facade = facade;
    this.pt_payment_back_notify = backNotify;
    this.pt_payment_channel_huafei_get_verify_edit = getVerifyEdit;
    this.pt_payment_channel_huafei_get_verify_edit_cover = getVerifyEditCover;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      // The hint tells the user to press back to leave payment; it stays in place after focus is
      // lost.
      this.pt_payment_back_notify.setText("*按返回键退出支付*");
      PtFacadeTv.currentEditText = this.pt_payment_channel_huafei_get_verify_edit;
      // The cover is shown at the same moment the field becomes the target.
      this.pt_payment_channel_huafei_get_verify_edit_cover.setVisibility(0);
      return;
    }
    // INVISIBLE (4) hides the cover but keeps its layout space.
    this.pt_payment_channel_huafei_get_verify_edit_cover.setVisibility(4);
  }
}
