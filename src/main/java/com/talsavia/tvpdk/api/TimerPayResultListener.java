/*
 * When a pay-result request succeeds, cancels the given timer and hides the cloud view. Failure
 * does nothing, so polling goes on.
 */
package com.talsavia.tvpdk.api;

import java.util.Timer;

class TimerPayResultListener implements PtRequestPayResultListener {
    final PtFacadeTv facade;
    private final Timer timer;
    TimerPayResultListener (final PtFacadeTv facade, Timer timer){
        this.facade = facade;
        this.timer = timer;
    }

				@Override
				public void onSuccess() {
				// A null timer is allowed; in that case only the view is hidden.
				if (null != timer) {
        		    timer.cancel();
        		}
        		Debug.d("PtTvFacade..........timer........payResultListener....onSuccess.i:");
				Debug.d("tvpartner", "PtTvFacade..........timer........payResultListener....onSuccess.i:");
				facade.hideCyberCloudView();
				}

				@Override
				public void onFailure() {
					
				}

			}
