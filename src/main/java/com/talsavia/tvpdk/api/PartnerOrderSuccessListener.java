/*
 * Stops status polling for one partner order: when the order-result callback reports success, it
 * logs the order id and cancels the Timer the caller passed in.
 */
package com.talsavia.tvpdk.api;

import java.util.Timer;

class PartnerOrderSuccessListener implements PtCyberCloudOrderResultListener {
    final PtFacadeTv facade;
    private final String parterOrder;
    /**
     * Cancelling discards every task scheduled on this Timer, and a cancelled Timer rejects any
     * new schedule.
     */
    private final Timer cTimer;

    PartnerOrderSuccessListener(PtFacadeTv facade, String parterOrder, Timer cTimer) {
        this.facade = facade;
        this.parterOrder = parterOrder;
        this.cTimer = cTimer;
    }

    /**
     * The first success cancels cTimer, so no further scheduled status queries run on it;
     * orderBean is not read.
     */
    @Override
    public void onSuccess(PtCyberCloudServerBean orderBean) {
        Debug.d("cybercloud", " queryPartnerOrderStatus parterOrder :" + parterOrder + " onSuccess");
        cTimer.cancel();
    }
}
