package com.talsavia.pdk.api;

class YeepayTimeoutShowTask implements Runnable {
    final YeepayProgressCheckTask owner;

    YeepayTimeoutShowTask(YeepayProgressCheckTask owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.owner.owner.owner.facade.dismissLoadingView();
        // 0 is View.VISIBLE; shows the page even though loading has not finished.
        this.owner.owner.owner.owner.owner.facade.webView.setVisibility(0);
    }
}
