/*
 * Runnable built by MobileIpayNowClickListener, reaching the facade through it. Because the click
 * already runs on the UI thread, runOnUiThread executes it immediately.
 */
package com.talsavia.pdk.api;

class MobileIpayNowShowTask implements Runnable {
	final MobileIpayNowClickListener listener;
    MobileIpayNowShowTask(MobileIpayNowClickListener outer) {
    	listener = outer;
    }

    @Override
    public void run() {
    	// close the load view
    	listener.facade.dismissLoadingView();
    	// Loading is dismissed first, then the payment is started, both on the UI thread.
    	listener.facade.startWechatPay();
    }
}
