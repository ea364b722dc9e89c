/*
 * Cancels the given timer on either pay result. Success also hides the cloud view and dismisses
 * all views. Failure sets the order status query break and dismisses views through the variant
 * that does not set a break.
 */
package com.talsavia.tvpdk.api;

import java.util.Timer;

class TimerStopPayResultListener implements PtRequestPayResultListener {
    final PtFacadeTv facade;
    private final Timer timer;
    TimerStopPayResultListener (final PtFacadeTv facade, Timer timer){
        this.facade = facade;
        this.timer = timer;
    }

				@Override
				public void onSuccess() {
			    	// There is no null check here, so the timer must be non-null.
			    	timer.cancel();
			    	Debug.d("PtTvFacade..........timer........payResultListener....onSuccess.i:");
					Debug.d("tvpartner", "PtTvFacade..........timer........payResultListener....onSuccess.i:");
	                facade.hideCyberCloudView();
	                facade.dismissAllViews();
				}

				@Override
				public void onFailure() {
			    	timer.cancel();
					PtOrderStatusQueryManager.getInstance().setOrderStatusQueryBreak(true);
					facade.dismissAllViewsWithoutBreak();
				}
			}
