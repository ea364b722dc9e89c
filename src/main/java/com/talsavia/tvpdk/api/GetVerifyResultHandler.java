/*
 * Shows the request result in the static error label on the UI thread. When the result is a
 * failure text, it ends the 60 s countdown early.
 */
package com.talsavia.tvpdk.api;

import android.os.Handler;
import android.os.Message;

class GetVerifyResultHandler
  extends Handler
{
  private final GetVerifyClickListener listener;
  private final PtFacadeTv.VerifyCodeTimeCount timer;

  GetVerifyResultHandler(GetVerifyClickListener listener, PtFacadeTv.VerifyCodeTimeCount timer)
  {
    this.listener = listener;
    this.timer = timer;
  }
  
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
    {
      String msg = (String)message.getData().get("msg");
      if (PtFacadeTv.pt_phone_num_error != null)
      {
        PtFacadeTv.pt_phone_num_error.setText(msg);
        if (msg.length() != 0) {
          // cancel stops further ticks, and onFinish is then called directly so the end-of-count
          // step runs at once.
          this.timer.cancel();
          this.timer.onFinish();
        }
      }
      break;
    }
    default:
      break;
    }
  }
}
