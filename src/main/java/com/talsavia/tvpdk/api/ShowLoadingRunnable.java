/*
 * Waits two seconds on its own thread. If the facade still has no created order, it adds a
 * PtDialogViewLoading overlay to the activity's window manager and stores both on the facade. The
 * view is added from this thread, so the thread's Looper must be prepared first and then kept
 * looping to serve the view.
 */
package com.talsavia.tvpdk.api;

import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

class ShowLoadingRunnable
  implements Runnable
{
  private final PtFacadeTv facade;

  ShowLoadingRunnable(PtFacadeTv facade)
  {
    this.facade = facade;
  }
  
  public void run()
  {
    // prepare throws if the thread already has a Looper, so each instance needs a fresh thread.
    Looper.prepare();
    try
    {
      Thread.sleep(2000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    // Show the loading overlay only if the order has not been created yet
    if (!this.facade.isCreateOrderSuccess)
    {
      this.facade.windowmanager = ((WindowManager)this.facade.activity.getSystemService("window"));
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      params.flags = 1024;
      params.alpha = 0.99F;
      Display display = this.facade.windowmanager.getDefaultDisplay();
      this.facade.loadingView = new PtDialogViewLoading(this.facade.activity, display, PtFacadeTv.screenType);
      this.facade.windowmanager.addView(this.facade.loadingView, params);
      Looper.loop();
    }
  }
}
