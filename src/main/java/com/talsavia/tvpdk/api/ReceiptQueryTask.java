/*
 * Timer task that, on each run, asks the facade for payment receipts of one order, using the app,
 * order id and version captured at construction. It skips the request whenever the facade's
 * breakQueryFlag is set.
 */
package com.talsavia.tvpdk.api;

import com.talsavia.pdk.api.PtPurchaseListener;

import java.util.TimerTask;

class ReceiptQueryTask extends TimerTask {
			private final String order,app,version;
			private final PtPurchaseListener receiptListener;
			private final PtRequestPayResultListener requestPayResultListener;
            final PtFacadeTv facade;
            ReceiptQueryTask (final PtFacadeTv facade, String app, String orderid, String version, PtPurchaseListener receiptListener,PtRequestPayResultListener requestPayResultListener){
                this.facade = facade;
                this.app = app;
                this.order = orderid;
                this.version = version;
                this.receiptListener = receiptListener;
                this.requestPayResultListener = requestPayResultListener;
            }
			@Override
			public void run() {
		    	Debug.d("PtTvFacade..............queryPaymentReceipts................breakQueryFlag:"+facade.breakQueryFlag+"............"+System.currentTimeMillis());
				// The flag is read on every run, so setting it stops later requests without
				// cancelling the task, and the timer keeps firing.
				if (!facade.breakQueryFlag) {
                    facade.requestPaymentReceipts(app, order,version, receiptListener, requestPayResultListener);
	            }
			}
		}
