/*
 * Timer task that keeps asking the facade for payment receipts of one order and gives up after
 * fifteen requests. Each run counts one attempt. The run after the fifteenth cancels the given
 * timer, hides the cloud view and reports failure to the facade's receipt listener.
 */
package com.talsavia.tvpdk.api;

import com.talsavia.pdk.api.PtPurchaseListener;

import java.util.Timer;
import java.util.TimerTask;

class ReceiptPollTask extends TimerTask {
    /**
     * Counts the requests sent. It is held on the task, so it carries over from one timer run to
     * the next.
     */
    int attempts = 0;
    private final String order;
    private final PtPurchaseListener receiptListener;
    private final PtRequestPayResultListener payResultListener;
    final PtFacadeTv facade;
    private final Timer timer;
    ReceiptPollTask (final PtFacadeTv facade, String order, PtPurchaseListener receiptListener,PtRequestPayResultListener payResultListener, Timer timer){
        this.facade = facade;
        this.order = order;
        this.receiptListener = receiptListener;
        this.payResultListener = payResultListener;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (attempts < 15) {
            attempts++;
            facade.requestPaymentReceipts(facade.getGamePackageName(), order, String.valueOf(facade.getVersionCode()), 
              receiptListener,payResultListener);
	        Debug.d("PtTvFacade..........timer.............i:" + attempts);
	        Debug.d("tvpartner", "PtTvFacade..........timer.............i:" + attempts);
        } else {
        	Debug.d("PtTvFacade..........timer.............i:" + attempts+"...next cancel...");
			Debug.d("tvpartner", "PtTvFacade..........timer.............i:" + attempts+"...next cancel...");
			if (null != timer) {
			    timer.cancel();
			}
			facade.hideCyberCloudView();
            if (null != facade.mReceiptListener) {
                facade.mReceiptListener.onFailure(2, "订单支付失败");
            }
        }
    }
}
