/*
 * Builds the bank-payment overlay on the UI thread: a new JavaScript-enabled WebView inside a
 * full-size LinearLayout, added to the window through the facade's WindowManager. The WebView,
 * container and manager are stored on the facade, where the back-key listener and page tasks find
 * them later. The client and key listener are attached, and the load of yeepayBankUrl starts,
 * before the container is added to the window.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.LinearLayout;

class YeepayWebViewSetupTask implements Runnable {
    final YeepayClickListener owner;

    YeepayWebViewSetupTask(YeepayClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        new LinearLayout(this.owner.facade.activity).setLayoutParams(params);
        // Each click replaces the facade's WebView and container with new ones.
        this.owner.facade.webView = new KeyForwardingWebView(this.owner.facade.activity);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.owner.facade.webContainer = new LinearLayout(this.owner.facade.activity);
        // Alpha 255, so the container behind the page is opaque.
        this.owner.facade.webContainer.setBackgroundColor(Color.argb(255, 141, 13, 152));
        this.owner.facade.webContainer.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.owner.facade.webView.setLayoutParams(params);
        // Pop-up windows and zoom are off, while JavaScript and DOM storage are on for the payment
        // page.
        this.owner.facade.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        this.owner.facade.webView.getSettings().setSupportMultipleWindows(false);
        this.owner.facade.webView.getSettings().setLoadWithOverviewMode(true);
        this.owner.facade.webView.getSettings().setSupportZoom(false);
        this.owner.facade.webView.getSettings().setJavaScriptEnabled(true);
        this.owner.facade.webView.getSettings().setDomStorageEnabled(true);
        // Passing true also drops disk-cached files, so pages are fetched afresh.
        this.owner.facade.webView.clearCache(true);
        this.owner.facade.webView.setWebViewClient(new YeepayWebViewClient(this));
        this.owner.facade.webView.loadUrl(this.owner.facade.yeepayBankUrl);
        this.owner.facade.webView.setOnKeyListener(new YeepayBackKeyListener(this));
        if (this.owner.facade.windowManager == null) {
            // The manager is kept on the facade so the back-key listener removes the overlay
            // through the same instance.
            this.owner.facade.windowManager = (WindowManager)this.owner.facade.activity.getSystemService(Context.WINDOW_SERVICE);
        }

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.flags = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowParams.alpha = 0.99F;

        // Any failure while attaching is swallowed, which leaves no overlay on screen and reports
        // no error.
        try {
            this.owner.facade.webContainer.addView(this.owner.facade.webView);
            this.owner.facade.windowManager.addView(this.owner.facade.webContainer, windowParams);
        } catch (Exception e) {
        }

    }
}
