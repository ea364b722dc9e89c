/*
 * Posted to the UI thread when card status polling times out; dismisses the loading view.
 */
package com.talsavia.pdk.api;

class PollTimeoutDismissTask implements Runnable {
    final ChargeStatusPollTask task;

    PollTimeoutDismissTask(ChargeStatusPollTask task) {
        this.task = task;
    }

    public void run() {
        this.task.facade.dismissLoadingView();
    }
}
