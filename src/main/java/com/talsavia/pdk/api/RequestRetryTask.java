package com.talsavia.pdk.api;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Requests receipts on each timer tick, at most three times, then cancels its timer.
 */
class RequestRetryTask extends TimerTask {
    final PtFacade facade;
    private final PtPurchaseListener listener;
    private final String token;
    private final Timer timer;
    int retryCount = 0;
    String serial;

    RequestRetryTask(PtFacade outer, String parames, PtPurchaseListener listener, Timer timer) {
        this.facade = outer;
        this.token = parames;
        this.listener = listener;
        this.timer = timer;
        // The serial is read once here, so every retry sends the same value.
        this.serial = outer.getSerial();
    }

    public void run() {
        // retryCount goes 1, 2, 3 on the first three runs, and the fourth run cancels the timer.
        if (this.retryCount < 3) {
            this.retryCount += 1;
            this.facade.requestDrataviaCoinsReceipts(this.serial, this.token, this.listener);
            Debug.d("PtFacade",
                    "..........timer.............i:" + this.retryCount);
        } else {
            Debug.d("PtFacade",
                    "..........timer.............i:" + this.retryCount + "...next cancel...");
            this.timer.cancel();
        }
    }
}
