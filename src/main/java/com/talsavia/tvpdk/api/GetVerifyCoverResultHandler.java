/*
 * Runs on the UI thread and copies the "msg" string from a what = 1 message into the static
 * phone-number error label; it ignores all other messages.
 */
package com.talsavia.tvpdk.api;

import android.os.Handler;
import android.os.Message;

class GetVerifyCoverResultHandler
  extends Handler
{
  private final GetVerifyCoverClickListener listener;

  GetVerifyCoverResultHandler(GetVerifyCoverClickListener listener)
  {
    this.listener = listener;
  }
  
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
    {
      String msg = (String)message.getData().get("msg");
      // An empty msg blanks the label.
      if ((PtFacadeTv.pt_phone_num_error != null) && (msg != null)) {
        PtFacadeTv.pt_phone_num_error.setText(msg);
      }
      break;
    }
    default:
      break;
    }
  }
}
