/*
 * One-shot timer task. It posts the progress check to the UI thread, then cancels and purges its
 * own Timer, so that timer's thread ends after this run.
 */
package com.talsavia.pdk.api;

import java.util.Timer;
import java.util.TimerTask;

class YeepayLoadTimeoutTask extends TimerTask {
    final YeepayWebViewClient owner;
    private final Timer timer;

    YeepayLoadTimeoutTask(YeepayWebViewClient owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    public void run() {
        this.owner.owner.owner.facade.activity.runOnUiThread(new YeepayProgressCheckTask(this));
        this.timer.cancel();
        this.timer.purge();
    }
}
