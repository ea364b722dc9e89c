/*
 * Pay result listener tied to one Timer. A success cancels that timer, so no further tasks
 * scheduled on it run; a failure does nothing and leaves the timer running.
 */
package com.talsavia.pdk.api;

import com.talsavia.tvpdk.api.PtRequestPayResultListener;
import java.util.Timer;

/**
 * Ends receipt retries by cancelling the shared timer once a request succeeds.
 */
class ReceiptsCallbackListener
        implements PtRequestPayResultListener {
    final PtFacade facade;
    private final Timer timer;

    ReceiptsCallbackListener(PtFacade outer, Timer timer) {
        this.facade = outer;
        this.timer = timer;
    }

    public void onSuccess() {
        this.timer.cancel();
    }

    @Override
    public void onFailure() {
    }
}
