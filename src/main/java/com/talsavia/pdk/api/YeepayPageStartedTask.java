package com.talsavia.pdk.api;

class YeepayPageStartedTask implements Runnable {
    final YeepayWebViewClient owner;

    YeepayPageStartedTask(YeepayWebViewClient owner) {
        this.owner = owner;
    }

    public void run() {
        // Only the first page start shows the loading view and hides the WebView; 8 is View.GONE.
        if (this.owner.owner.owner.facade.firstPageLoad) {
            this.owner.owner.owner.facade.showLoadingView(true);
            this.owner.owner.owner.facade.webView.setVisibility(8);
            this.owner.owner.owner.facade.firstPageLoad = false;
        }

    }
}
