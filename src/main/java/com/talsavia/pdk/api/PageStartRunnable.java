/*
 * Runs on the UI thread when a page starts loading and, for the first page only, shows the loading
 * overlay and hides the web view.
 */
package com.talsavia.pdk.api;

import android.view.View;

class PageStartRunnable implements Runnable {
	final PayWebViewClient webViewClient;
	
	PageStartRunnable(PayWebViewClient client) {
		this.webViewClient = client;
	}

	@Override
	public void run() {
		// show loading
		if (webViewClient.launcher.clickListener.facade.firstPageLoad) {
			
			webViewClient.launcher.clickListener.facade.showLoadingView(true);
			webViewClient.launcher.clickListener.facade.payWebView.setVisibility(View.GONE);

			// Clearing the flag keeps later navigations in the same view from hiding it again
			// until firstPageLoad is set back to true.
			webViewClient.launcher.clickListener.facade.firstPageLoad = false;
		}
	}
}
