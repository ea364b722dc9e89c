/*
 * UI-thread check after the load timeout. If the WebView's progress is still below 100, it posts
 * the task that reveals the page anyway.
 */
package com.talsavia.pdk.api;

class YeepayProgressCheckTask implements Runnable {
    final YeepayLoadTimeoutTask owner;

    YeepayProgressCheckTask(YeepayLoadTimeoutTask owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.owner.owner.owner.owner.facade.webView.getProgress() < 100) {
            this.owner.owner.owner.owner.facade.activity.runOnUiThread(new YeepayTimeoutShowTask(this));
        }

    }
}
