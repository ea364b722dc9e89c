/*
 * A TimerTask that asks the facade again for the coins receipt of one order, passing the same
 * listeners on each tick. The counter lives in the task instance, so each new task starts at zero.
 * Cancelling the shared timer ends this task and any others scheduled on it.
 */
package com.talsavia.pdk.api;

import com.talsavia.tvpdk.api.PtRequestPayResultListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Requests receipts on each timer tick, at most three times, then cancels its timer.
 */
class CoinsReceiptsCallbackQueryTask extends TimerTask {
    final PtFacade facade;
    private final PtPurchaseListener listener;
    private final PtRequestPayResultListener payResultListener;
    private final String order;
    private final Timer timer;
    int retryCount = 0;
    String app;

    CoinsReceiptsCallbackQueryTask(PtFacade outer, String order, PtPurchaseListener listener,
            PtRequestPayResultListener payResultListener, Timer timer) {
        this.facade = outer;
        this.order = order;
        this.listener = listener;
        this.payResultListener = payResultListener;
        this.timer = timer;
        // The package name is read once here and sent as the app of every retry.
        this.app = outer.getPackageName();
    }

    public void run() {
        // retryCount goes 1, 2, 3 on the first three runs, and the fourth run cancels the timer.
        if (this.retryCount < 3) {
            this.retryCount += 1;
            // The request is issued from the timer's background thread, not the UI thread.
            this.facade.requestDrataviaCoinsReceipts(this.app, this.order, this.listener, this.payResultListener);
            Debug.d("PtFacade",
                    "..........timer.............i:" + this.retryCount);
        } else {
            Debug.d("PtFacade",
                    "..........timer.............i:" + this.retryCount + "...next cancel...");
            // Timer.cancel discards every task scheduled on this timer, not only this one.
            this.timer.cancel();
        }
    }
}
