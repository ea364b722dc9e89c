package com.talsavia.pdk.api;

import java.util.Timer;

/**
 * Ends receipt retries by cancelling the shared timer once a request succeeds.
 */
class ReceiptSuccessListener
        implements PtRequestPayResultListener {
    final PtFacade facade;
    private final Timer timer;

    ReceiptSuccessListener(PtFacade outer, Timer paramTimer) {
        this.facade = outer;
        this.timer = paramTimer;
    }

    public void onSuccess() {
        this.timer.cancel();
    }
}
