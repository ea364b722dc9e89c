/*
 * Lets the cancel keys close the payment screen. It hides the facade, stops its background
 * requests and tells the purchase listener that the payment was cancelled.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;

import com.talsavia.pdk.api.PtPurchaseListener;

/**
 * Key listener that handles only the cancel keys. It consumes them and passes every other key on
 * by returning false.
 */
class GetVerifyKeyListener
  implements View.OnKeyListener
{
  final PtFacadeTv facade;
  private final PtPurchaseListener listener;

  GetVerifyKeyListener(PtFacadeTv facade, PtPurchaseListener listener)
  {
    this.facade = facade;
    this.listener = listener;
  }
  
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // Escape (111), back (4), button select (109) or a scan-code key cancels the payment
    if ((111 == keyCode) || (4 == keyCode) || (111 == keyCode) || (109 == keyCode) || (this.facade.hasScanCode(keyCode)))
    {
      // Both calls go through PtFacadeTv.getInstance() rather than the facade field. The screen is
      // hidden before background requests stop and before onCancel runs.
      PtFacadeTv.getInstance().hideAndDismissing();
      PtFacadeTv.getInstance().stopBkgroundRequest(true);
      // A null listener skips only the callback.
      if (this.listener != null) {
        this.listener.onCancel();
      }
      return true;
    }
    return false;
  }
}
