/*
 * Timer task that polls the status of a card charge order. Each run queries once; status 1 keeps
 * the poll going until 60 seconds pass from startTime, and any other status stops it. The loading
 * view is dismissed on the UI thread, since run executes on the timer's thread, and the timer is
 * cancelled at every stop.
 */
package com.talsavia.pdk.api;

import java.util.TimerTask;

class ChargeStatusPollTask extends TimerTask {
    final PtFacade facade;
    private final String cardOrder;
    private final String sign;
    private final String signType;
    private final long startTime;

    ChargeStatusPollTask(PtFacade outer, String cardOrderId, String sign, String signType,
                         long startTime) {
        this.facade = outer;
        this.cardOrder = cardOrderId;
        this.sign = sign;
        this.signType = signType;
        this.startTime = startTime;
    }

    public void run() {
        int result = this.facade.queryYeepayStatus(this.cardOrder, this.sign, this.signType);
        // high 16 bits carry the status, low 16 bits the result code
        int status = (~0xFFFF & result) >> 16;
        // For example result 0x00020005 gives status 2 and code 5.
        int statusCode = result & 0xFFFF;
        Debug.d("xxxx",
                "getYeepayCharedCardRealStatus: result=" + result
                        + ", status=" + status + ", code=" + statusCode);
        if (status != 1) {
            this.facade.activity.runOnUiThread(new PollStoppedDismissTask(this));

            // Status 2 shows no dialog and only removes the card window if attached; other final
            // statuses show a dialog with the text for the low-16-bit code.
            if (status != 2) {
                this.facade.showPayResultDialog(
                        0,
                        CardPayResult.describeCode(statusCode),
                        true,
                        true
                );
            } else if ((this.facade.floatingView != null)
                    && (this.facade.floatingView.getParent() != null)
                    && (this.facade.windowManager != null)) {
                this.facade.windowManager.removeView(this.facade.floatingView);
            }

            this.facade.pollTimer.cancel();
        } else {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - this.startTime;
            Debug.d("Wait ... " + currentTime + "," + this.startTime + "," + elapsed);
            // The comparison is strict: at exactly 60000 ms the poll continues to the next run.
            if (currentTime - this.startTime > 60000L) {
                this.facade.activity.runOnUiThread(new PollTimeoutDismissTask(this));

                this.facade.showPayResultDialog(
                        0,
                        "处理超时",
                        true,
                        true
                );

                this.facade.pollTimer.cancel();
            }
        }
    }
}
