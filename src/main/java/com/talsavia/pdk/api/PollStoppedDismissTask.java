/*
 * Posted to the UI thread when card status polling stops; dismisses the loading view.
 */
package com.talsavia.pdk.api;

class PollStoppedDismissTask implements Runnable {
    final ChargeStatusPollTask task;

    PollStoppedDismissTask(ChargeStatusPollTask task) {
        this.task = task;
    }

    public void run() {
        this.task.facade.dismissLoadingView();
    }
}
