package com.talsavia.pdk.api;

import android.graphics.Color;
import android.view.WindowManager;
import android.widget.LinearLayout;

class YeepayWebViewSetupTask implements Runnable {
    final YeepayClickListener owner;

    YeepayWebViewSetupTask(YeepayClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -1);
        new android.widget.LinearLayout(this.owner.facade.activity).setLayoutParams(params);
        // webView and webContainer are stored on the facade so the back-key listener and the page
        // tasks can reach them.
        this.owner.facade.webView = new KeyForwardingWebView(this.owner.facade.activity);
        // -1 is MATCH_PARENT for both width and height.
        params = new android.widget.LinearLayout.LayoutParams(-1, -1);
        this.owner.facade.webContainer = new android.widget.LinearLayout(this.owner.facade.activity);
        this.owner.facade.webContainer.setBackgroundColor(Color.argb(255, 141, 13, 152));
        this.owner.facade.webContainer.setLayoutParams(params);
        params = new android.widget.LinearLayout.LayoutParams(-1, -1);
        this.owner.facade.webView.setLayoutParams(params);
        this.owner.facade.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        this.owner.facade.webView.getSettings().setSupportMultipleWindows(false);
        this.owner.facade.webView.getSettings().setLoadWithOverviewMode(true);
        this.owner.facade.webView.getSettings().setSupportZoom(false);
        // JavaScript and DOM storage are on for the payment pages; script-opened windows, multiple
        // windows and zoom are off.
        this.owner.facade.webView.getSettings().setJavaScriptEnabled(true);
        this.owner.facade.webView.getSettings().setDomStorageEnabled(true);
        // true also clears the disk cache files, so each session loads the pages fresh.
        this.owner.facade.webView.clearCache(true);
        this.owner.facade.webView.setWebViewClient(new YeepayWebViewClient(this));
        this.owner.facade.webView.loadUrl(this.owner.facade.yeepayBankUrl);
        this.owner.facade.webView.setOnKeyListener(new YeepayBackKeyListener(this));
        if (this.owner.facade.windowManager == null) {
            // "window" is Context.WINDOW_SERVICE. The manager is kept on the facade so the
            // back-key listener removes the overlay through the same instance.
            this.owner.facade.windowManager = (WindowManager)this.owner.facade.activity.getSystemService("window");
        }

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.flags = 2003;
        windowParams.flags = 1024;
        windowParams.alpha = 0.99F;

        try {
            // The WebView is added to its container before the container goes to the window
            // manager. If either call throws, nothing is shown and no error surfaces.
            this.owner.facade.webContainer.addView(this.owner.facade.webView);
            this.owner.facade.windowManager.addView(this.owner.facade.webContainer, windowParams);
        } catch (Exception e) {
        }

    }
}
