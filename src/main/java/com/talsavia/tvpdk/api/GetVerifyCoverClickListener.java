/*
 * Handles a click on the cover button over the verify button and runs the same check-and-request
 * flow as GetVerifyClickListener, with three differences. It hides the verify box's cover instead
 * of showing it. It starts no short count when the number is not 11 characters. Its result handler
 * does not hold the 60 s countdown, so a server error leaves the countdown running.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

class GetVerifyCoverClickListener
  implements View.OnClickListener
{
  private final PtFacadeTv facade;
  private final EditText pt_payment_channel_huafei_get_verify_edit;
  private final ImageView pt_payment_amount_required_edit_cover;
  private final ImageView pt_payment_channel_huafei_get_verify_edit_cover;
  private final EditText pt_payment_amount_required_edit;
  private final Button pt_huafei_get_verify_cover_button;
  private final PtOrder ptorder;

  GetVerifyCoverClickListener(PtFacadeTv facade, EditText pt_payment_channel_huafei_get_verify_edit, ImageView pt_payment_amount_required_edit_cover, ImageView pt_payment_channel_huafei_get_verify_edit_cover, EditText pt_payment_amount_required_edit, Button pt_huafei_get_verify_cover_button, PtOrder ptorder)
  {
    this.facade = facade;
    this.pt_payment_channel_huafei_get_verify_edit = pt_payment_channel_huafei_get_verify_edit;
    this.pt_payment_amount_required_edit_cover = pt_payment_amount_required_edit_cover;
    this.pt_payment_channel_huafei_get_verify_edit_cover = pt_payment_channel_huafei_get_verify_edit_cover;
    this.pt_payment_amount_required_edit = pt_payment_amount_required_edit;
    this.pt_huafei_get_verify_cover_button = pt_huafei_get_verify_cover_button;
    this.ptorder = ptorder;
  }
  
  public void onClick(View view)
  {
    this.pt_payment_channel_huafei_get_verify_edit.setFocusable(true);
    this.pt_payment_channel_huafei_get_verify_edit.requestFocus();
    this.pt_payment_amount_required_edit_cover.setVisibility(View.INVISIBLE);
    // Both covers end up hidden, which leaves the two edit boxes uncovered.
    this.pt_payment_channel_huafei_get_verify_edit_cover.setVisibility(View.INVISIBLE);
    String phoneNum = this.pt_payment_amount_required_edit.getText().toString();
    PtFacadeTv.pt_phone_num_error.setVisibility(View.VISIBLE);
    PtFacadeTv.pt_phone_num_error.setText("");
    Debug.d("PtTvFacade", " phone_num:" + phoneNum);
    // A wrong length only sets the error text and returns; no timer or request starts.
    if ((phoneNum == null) || (phoneNum.length() != 11))
    {
      PtFacadeTv.pt_phone_num_error.setText("*手机号码输入错误*");
      return;
    }
    // The countdown is not kept in a variable, so nothing here can cancel it once it has started.
    this.facade.new VerifyCodeTimeCount(60000L, 1000L, PtFacadeTv.pt_huafei_get_verify_button, this.pt_huafei_get_verify_cover_button).start();
    PtSPManager.savePhoneNum(this.facade.activity, phoneNum);
    GetVerifyCoverResultHandler handler = new GetVerifyCoverResultHandler(this);
    // The request runs on a new thread, and the handler, built on the UI thread, receives its
    // result.
    new Thread(new GetVerifyCoverRequestRunnable(this, this.ptorder, this.pt_payment_amount_required_edit, handler)).start();
  }
}
