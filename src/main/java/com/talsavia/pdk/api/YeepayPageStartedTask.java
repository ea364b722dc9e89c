package com.talsavia.pdk.api;

import android.view.View;

class YeepayPageStartedTask implements Runnable {
    final YeepayWebViewClient owner;

    YeepayPageStartedTask(YeepayWebViewClient owner) {
        this.owner = owner;
    }

    public void run() {
        // Only the first page start shows the loading view and hides the WebView.
        if (this.owner.owner.owner.facade.firstPageLoad) {
            this.owner.owner.owner.facade.showLoadingView(true);
            this.owner.owner.owner.facade.webView.setVisibility(View.GONE);
            this.owner.owner.owner.facade.firstPageLoad = false;
        }

    }
}
