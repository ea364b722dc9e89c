package com.talsavia.tvpdk.api;

import android.os.Bundle;

import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;
import com.wstv.pay.WsPayOrderCallBack;

class PtWstvPayCallBack implements WsPayOrderCallBack {
	
	private String drataviaOrder;
	
	
	
	

	public PtWstvPayCallBack(String drataviaOrder) {
		this.drataviaOrder = drataviaOrder;
	}

	@Override
	public void callBack(int status, final String result) {
		// 0 starts a status query for drataviaOrder. -1 cancels and closes the views. -2 reports
		// failure but leaves the views open. Any other status is only logged.
		Debug.d("wstv","...........status:"+status+" result:"+result);
		if (status == 0) {
			

			// The order id is passed to the query under the key "drataviaOrder".
			Bundle orderBundle = new Bundle();
			orderBundle.putString("drataviaOrder",drataviaOrder);
			
			PtFacadeTv.getInstance().queryCyberOrderPayStatus(orderBundle);
		}
		//点击取消按钮 
		else if(-1 == status){
			PtPurchaseListener<PtReceipt> receiptListener = PtFacadeTv.getInstance().getReceiptListener();
			if(receiptListener!=null){
				receiptListener.onCancel();
			}
			PtFacadeTv.getInstance().dismissAllViews();
		}
		// 点击支付失败
		else if ((-2 == status)) {
			PtPurchaseListener<PtReceipt> receiptListener = PtFacadeTv.getInstance().getReceiptListener();
			if(receiptListener!=null){
				receiptListener.onFailure(status, "支付失败");
			}
		}
	}
}
