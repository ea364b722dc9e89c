/*
 * UI-thread step that hides the facade's loading view and then calls startWechatPay, in that
 * order.
 */
package com.talsavia.pdk.api;

class IpayNowShowTask implements Runnable {
    final IpayNowClickListener owner;

    IpayNowShowTask(IpayNowClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.facade.dismissLoadingView();
        this.owner.facade.startWechatPay();
    }
}
