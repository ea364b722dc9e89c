/*
 * Keeps Yeepay navigation inside the WebView and drives its loading view. Each page start posts
 * the start task and arms a 20-second timeout, and each finish posts the finish task.
 */
package com.talsavia.pdk.api;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

class YeepayWebViewClient extends WebViewClient {
    final YeepayWebViewSetupTask owner;

    YeepayWebViewClient(YeepayWebViewSetupTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps links and redirects in this WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.owner.facade.activity.runOnUiThread(new YeepayPageFinishedTask(this));
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.owner.facade.activity.runOnUiThread(new YeepayPageStartedTask(this));
        // shows the page after 20s even if loading has not finished
        Timer timer = new Timer();
        // Each page start, redirects included, schedules its own Timer, so several timeouts can be
        // pending at once.
        timer.schedule(new YeepayLoadTimeoutTask(this, timer), 20000L);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load instead of going on.
        handler.cancel();
    }
}
