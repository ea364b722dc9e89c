/*
 * Advances the loading animation one frame per timer tick. It stores the frame number in the
 * facade's shared tmpcount and asks the loading view to redraw.
 */
package com.talsavia.tvpdk.api;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, not the UI thread, so it redraws with postInvalidate.
 */
class LoadingAnimationTask
  extends TimerTask
{
  final PtFacadeTv facade;

  LoadingAnimationTask(PtFacadeTv facade)
  {
    this.facade = facade;
  }
  
  @Override
  public void run()
  {
    try
    {
      // Ticks do nothing until both the loading view and the window manager are set.
      if ((this.facade.loadingView != null) && (this.facade.windowmanager != null))
      {
        // Cycle the loading animation frame through 1..6
        if (this.facade.tmpcount < 6)
        {
          // So 3 becomes 4 and 6 wraps to 1; a value of 0 or below simply climbs by one.
          this.facade.tmpcount = (1 + this.facade.tmpcount);
        }
        else
        {
          this.facade.tmpcount = 1;
        }
        this.facade.loadingView.setImgCount(this.facade.tmpcount);
        this.facade.loadingView.postInvalidate();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
