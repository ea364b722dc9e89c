/*
 * When a pay-result request succeeds, cancels the facade's shared queryPayRsultTimer. Failure is
 * ignored, so the timer keeps firing.
 */
package com.talsavia.tvpdk.api;

class QueryTimerResultListener implements PtRequestPayResultListener {
    final PtFacadeTv facade;
    QueryTimerResultListener (final PtFacadeTv facade){
        this.facade = facade;
    }
				@Override
				public void onSuccess() {
		            // The timer field may be unset, hence the null check.
		            if (null != facade.queryPayRsultTimer) {
		            	facade.queryPayRsultTimer.cancel();
				    	Debug.d("PtTvFacade..............queryPaymentReceipts......requestPayResultListener....onSuccess()......timer.cancel():");
		            }
				}
				
				@Override
				public void onFailure() {
					
				}
			}
