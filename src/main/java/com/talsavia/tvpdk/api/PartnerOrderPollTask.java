/*
 * Polls a partner order's status from a Timer. Each of the first six runs asks the facade to query
 * the order for the game package, and the next run stops the timer and reports failure. The
 * counter i lives in the task, so a new task starts counting from zero.
 */
package com.talsavia.tvpdk.api;

import java.util.Timer;
import java.util.TimerTask;

class PartnerOrderPollTask extends TimerTask {
    final PtFacadeTv facade;
    private final String parterOrder;
    private final PtCyberCloudOrderResultListener payResultListener;
    private final Timer cTimer;

    /**
     * Counts queries sent; once it reaches 6 the next run gives up instead of querying.
     */
    int i = 0;

    PartnerOrderPollTask(PtFacadeTv facade, String parterOrder, PtCyberCloudOrderResultListener payResultListener,
            Timer cTimer) {
        this.facade = facade;
        this.parterOrder = parterOrder;
        this.payResultListener = payResultListener;
        this.cTimer = cTimer;
    }

    @Override
    public void run() {
        if (i < 6) {// 最多轮询6次
            i++;
            // Results go to payResultListener through the facade, not back to this task.
            facade.requestOrderStatusByPartnerOrder(facade.getGamePackageName(), parterOrder, payResultListener);
            Debug.d("cybercloud", " queryPartnerOrderStatus timer run i:" + i + " times");
        } else {
            // Reached on the seventh run: the timer is stopped, the cloud view hidden and failure
            // code 2 reported if a listener is set.
            Debug.d("cybercloud", " queryPartnerOrderStatus timer run i:" + i + " times..next cancel...");
            // Timer.cancel ends all future runs on this timer, including any other tasks scheduled
            // on it.
            cTimer.cancel();

            facade.hideCyberCloudView();

            if (facade.mReceiptListener != null) {
                facade.mReceiptListener.onFailure(2, "订单支付失败");
            }

        }
    }
}
