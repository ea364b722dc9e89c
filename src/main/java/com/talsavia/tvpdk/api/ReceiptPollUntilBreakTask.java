/*
 * A TimerTask that polls the payment receipts of one order on every scheduled run, until the
 * shared break flag in PtOrderStatusQueryManager reads true. Each poll calls the facade's
 * requestPaymentReceipts with the game package name, the order and the version code as a string.
 * On the first run that sees the flag, it stops the Timer, closes the payment views through the
 * facade and reports failure. Timer.cancel also discards every other task scheduled on that Timer,
 * so any such task stops too.
 */
package com.talsavia.tvpdk.api;

import com.talsavia.pdk.api.PtPurchaseListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮询查询是否支付成功，直到查询被中断
 */
class ReceiptPollUntilBreakTask extends TimerTask {
    /**
     * Supplies the package name, version code and request on each run, and tears down the views
     * once the flag is set.
     */
    final PtFacadeTv facade;
    private final String order;
    private final PtPurchaseListener receiptListener;
    private final PtRequestPayResultListener payResultListener;
    private final Timer timer;

    /**
     * Counts queries, only for logging; nothing here caps it, so polling goes on until the break
     * flag is set.
     */
    int i = 0;

    ReceiptPollUntilBreakTask(PtFacadeTv facade, String order, PtPurchaseListener receiptListener,
            PtRequestPayResultListener payResultListener, Timer timer) {
        this.facade = facade;
        this.order = order;
        this.receiptListener = receiptListener;
        this.payResultListener = payResultListener;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Read fresh on each run; the cancel button in PtOrderQueryNotifyView sets it to true.
        boolean breakQueryFlag = PtOrderStatusQueryManager.getInstance().getOrderStatusQueryBreak();
        Debug.d("ysten", "PtTvFacade..........timer........payResultListener....breakQueryFlag:" + breakQueryFlag);
        if (!breakQueryFlag) {
            i++;
            // Both listeners are passed on unchanged each time; this task reads no result itself,
            // so only the flag ends the polling.
            facade.requestPaymentReceipts(facade.getGamePackageName(), order, String.valueOf(facade.getVersionCode()), receiptListener, payResultListener);
            Debug.d("PtTvFacade.......queryPaymentReceiptsUntilBreak...timer.............i:" + i);
            Debug.d("ysten", "PtTvFacade.....queryPaymentReceiptsUntilBreak.....timer.............i:" + i);
        } else {
            Debug.d("PtTvFacade......queryPaymentReceiptsUntilBreak....timer.............i:" + i + "...next cancel...");
            Debug.d("ysten", "PtTvFacade....queryPaymentReceiptsUntilBreak......timer.............i:" + i + "...next cancel...");
            // Cancelling inside the task lets this run finish but stops later runs; failure code 2
            // goes to mReceiptListener only if one is set.
            timer.cancel();
            facade.hideCyberCloudView();
            facade.hideAndDismissing();
            facade.dismissAllViews();

            if (facade.mReceiptListener != null) {
                facade.mReceiptListener.onFailure(2, "订单支付失败");
            }
        }
    }
}
