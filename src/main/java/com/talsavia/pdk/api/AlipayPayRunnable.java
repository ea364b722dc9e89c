/*
 * Starts an Alipay PayTask on the listener's facade activity, using the facade's stored Alipay
 * URL, and ignores the result that pay returns.
 */
package com.talsavia.pdk.api;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {

	final MobileAlipayClickListener payContext;
	AlipayPayRunnable(MobileAlipayClickListener outer) {
		payContext = outer;
	}
    
    @Override
    public void run() {
    	PayTask alipay = new PayTask(payContext.facade.activity);
    	alipay.pay(payContext.facade.alipayUrl);
    }
    
}
