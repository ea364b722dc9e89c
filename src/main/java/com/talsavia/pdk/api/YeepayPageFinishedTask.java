/*
 * UI task for a finished page load: it hides the loading view and makes the WebView visible again.
 */
package com.talsavia.pdk.api;

import android.view.View;

class YeepayPageFinishedTask implements Runnable {
    final YeepayWebViewClient owner;

    YeepayPageFinishedTask(YeepayWebViewClient owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.owner.facade.dismissLoadingView();
        this.owner.owner.owner.facade.webView.setVisibility(View.VISIBLE);
    }
}
