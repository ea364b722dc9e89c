/*
 * Drives the payment web view's page lifecycle. A page start shows the loading overlay and starts
 * a 20-second timeout, a page finish removes the overlay, and links load in the same view.
 */
package com.talsavia.pdk.api;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

class PayWebViewClient extends WebViewClient {
	final WebPayLauncher launcher;
	
	PayWebViewClient(WebPayLauncher launcher) {
		this.launcher = launcher;
	}

	// 证书校验失败时拒绝加载
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// runOnUiThread runs the runnable at once when already on the UI thread and queues it
		// otherwise.
		launcher.clickListener.facade.activity.runOnUiThread(new PageFinishRunnable(this));
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		launcher.clickListener.facade.activity.runOnUiThread(new PageStartRunnable(this));

		// A new Timer per page start means each redirect or link click gets its own 20000 ms
		// check.
		Timer timer = new Timer();
		// 20s时间限制
		timer.schedule(new PageTimeoutTask(this, timer), 20000);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps every navigation inside this payment view.
		view.loadUrl(url);
		return true;
	}
}
