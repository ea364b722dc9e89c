/*
 * Runs on the thread whose Looper was current when it was built, and turns the worker's message 1
 * into UI changes. The reply text goes into the error view, and the submit button is set back to
 * clickable with its confirm text and drawable.
 */
package com.talsavia.tvpdk.api;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

/**
 * Handler that handles only message 1. It shows the "msg" text as the error and re-enables the
 * submit button.
 */
class SubmitResultHandler
  extends Handler
{
  /**
   * Kept only to reach the facade for the game package name used in the drawable lookup.
   */
  final SubmitClickListener outer;
  private final TextView pt_phone_verify_num_error;
  private final Button pt_huafei_submit_button;

  SubmitResultHandler(SubmitClickListener outer, TextView verifyNumError, Button submitButton)
  {
    this.outer = outer;
    this.pt_phone_verify_num_error = verifyNumError;
    this.pt_huafei_submit_button = submitButton;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // If the bundle has no "msg", this is null.
    String msg = (String) message.getData().get("msg");
    switch (message.what)
    {
    case 1: 
      // A null msg gives empty text, since TextView.setText treats null as empty.
      if (this.pt_phone_verify_num_error != null) {
        this.pt_phone_verify_num_error.setText(msg);
      }
      this.pt_huafei_submit_button.setClickable(true);
      this.pt_huafei_submit_button.setText("确认支付");
      // getIdentifier returns 0 when the drawable is missing from the game package, and that
      // leaves the button without a background.
      this.pt_huafei_submit_button.setBackgroundResource(PtFacadeTv.appResource.getIdentifier("pt_payment_huafei_submit", "drawable", this.outer.facade.getGamePackageName()));
      break;
    default: 
      break;
    }
  }
}
