/*
 * Runs on the UI thread when a page finishes loading: hides the loading overlay and makes the
 * payment web view visible, reversing PageStartRunnable.
 */
package com.talsavia.pdk.api;

import android.view.View;

class PageFinishRunnable implements Runnable {
	final PayWebViewClient webViewClient;
	
	PageFinishRunnable(PayWebViewClient client) {
		this.webViewClient = client;
	}

	@Override
	public void run() {
		// 取消蒙板
		webViewClient.launcher.clickListener.facade.dismissLoadingView();
		webViewClient.launcher.clickListener.facade.payWebView.setVisibility(View.VISIBLE);
	}
}
