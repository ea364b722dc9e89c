/*
 * Sets up the payment window: a solid-colored container, a web view with JavaScript and DOM
 * storage on and extra windows off, PayWebViewClient for page events and KeyDismissListener for
 * Back. It then adds the container to the window manager. The new views and the window manager are
 * stored on the facade so the listeners and runnables can reach and remove them later.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Builds the bank payment web view and shows it as a full-screen window through WindowManager. It
 * runs on the UI thread and reads facade.yeepayBankUrl, which must already be set.
 */
class WebPayLauncher implements Runnable {
	/**
	 * Route to the shared facade holding the activity, views and window manager for this payment.
	 */
	final MobileYeepayClickListener clickListener;
	
	WebPayLauncher(MobileYeepayClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		// 设置InAppBrowser
		LinearLayout hostLayout = new LinearLayout(clickListener.facade.activity);
		LinearLayout.LayoutParams fillParentLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		hostLayout.setLayoutParams(fillParentLayoutParams);
		// Each run replaces facade.payWebView, and the listeners and runnables read that field
		// when they run, so they act on the newest view.
		clickListener.facade.payWebView = new KeyForwardingWebView(clickListener.facade.activity);
		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		clickListener.facade.webViewContainer = new LinearLayout(clickListener.facade.activity);
		// Fully opaque (alpha 255) color that shows while the web view is hidden during the first
		// load.
		clickListener.facade.webViewContainer.setBackgroundColor(Color.argb(255, 141, 13, 152));
		clickListener.facade.webViewContainer.setLayoutParams(fillParentLayoutParams);

		clickListener.facade.payWebView.setLayoutParams(webViewParams);
		// Disabling automatic popups and multiple windows, together with shouldOverrideUrlLoading,
		// keeps the flow in this one view.
		clickListener.facade.payWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		clickListener.facade.payWebView.getSettings().setSupportMultipleWindows(false);
		clickListener.facade.payWebView.getSettings().setLoadWithOverviewMode(true);
		clickListener.facade.payWebView.getSettings().setSupportZoom(false);
		clickListener.facade.payWebView.getSettings().setJavaScriptEnabled(true);
		clickListener.facade.payWebView.getSettings().setDomStorageEnabled(true);
		// Clears the cache, disk files included, so each launch fetches the pages again.
		clickListener.facade.payWebView.clearCache(true);

		// The client is set before loadUrl so the first page's start and finish callbacks reach it
		// and the overlay and timeout run.
		clickListener.facade.payWebView.setWebViewClient(new PayWebViewClient(this));

		// 都准备好了再来Load好了
		if (clickListener.facade.payWebView != null)
			clickListener.facade.payWebView.loadUrl(clickListener.facade.yeepayBankUrl);

		// The Back listener is attached before the window is added, so Back works as soon as the
		// window shows.
		clickListener.facade.payWebView.setOnKeyListener(new KeyDismissListener(this));

		// Looked up lazily; KeyDismissListener performs the same lookup when it finds this field
		// null.
		if (clickListener.facade.windowManager == null)
			clickListener.facade.windowManager = (WindowManager) clickListener.facade.activity
					.getSystemService(Context.WINDOW_SERVICE);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;				
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		params.alpha = 0.99f;
		try {
			// The web view goes into the container first and the container then becomes the
			// window; an exception from either call ends run without being rethrown, and no window
			// is shown if the addView call fails.
			clickListener.facade.webViewContainer.addView(clickListener.facade.payWebView);
			clickListener.facade.windowManager.addView(clickListener.facade.webViewContainer, params);
		} catch (Exception e) {

		}
	}
}
