/*
 * UI-thread task that hides the facade's loading view as Alipay payment starts.
 */
package com.talsavia.pdk.api;

class AlipayStartDismissTask implements Runnable {
    final AlipayClickListener owner;

    AlipayStartDismissTask(AlipayClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.facade.dismissLoadingView();
    }
}
