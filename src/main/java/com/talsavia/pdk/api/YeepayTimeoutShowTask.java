package com.talsavia.pdk.api;

import android.view.View;

class YeepayTimeoutShowTask implements Runnable {
    final YeepayProgressCheckTask owner;

    YeepayTimeoutShowTask(YeepayProgressCheckTask owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.owner.owner.owner.facade.dismissLoadingView();
        // Shows the page even though loading has not finished.
        this.owner.owner.owner.owner.owner.facade.webView.setVisibility(View.VISIBLE);
    }
}
