/*
 * Takes a prepared order string, pays it through the Alipay PayTask, then asks the facade to query
 * receipts for the order or reports failure code 400 to the purchase listener, depending on how
 * the facade judges the pay result.
 */
package com.talsavia.tvpdk.api;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.talsavia.pdk.api.PtPurchaseListener;

class AlipayPayClickListener implements View.OnClickListener {
    private final String alipayInfo;
    private final PtOrder order;
    private final PtPurchaseListener mListener;
    final PtFacadeTv facade;
    AlipayPayClickListener (final PtFacadeTv facade,final String alipayInfo, final PtOrder order,final PtPurchaseListener listener){
        this.facade = facade;
        this.alipayInfo = alipayInfo;
        this.order = order;
        this.mListener = listener;
    }
    @Override
    public void onClick(View v) {
        try {
            // Background requests are stopped and views are hidden before PayTask.pay is called.
            // That call waits for the Alipay result before it returns.
            facade.stopBkgroundRequest(true);
            facade.hideAndDismissing();
            PayTask payTask = new PayTask(facade.activity);
            String result = payTask.pay(alipayInfo);
            if(facade.alipayResultSuccess(result)){
                facade.queryPaymentReceiptsByCallBack(order.getOrder(), mListener);
            }else{
                if(null != mListener){
                    mListener.onFailure(400, "");
                }
            }
        } catch (Exception ex1) {
        }
    }
}
