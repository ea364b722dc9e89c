/*
 * Adapts a CcApi purchase callback to a PtPurchaseListener. Status 0 passes the order number given
 * at construction, not cpOrderNo, and the listener to PtFacadeTv for a receipt query. Any other
 * status reports failure code 1000 with resultmsg.
 */
package com.talsavia.tvpdk.api;

import android.util.Log;

import com.coocaa.ccapi.CcApi;
import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;

public class PtSkyworthPurchaseCallBack implements  CcApi.PurchaseCallBack{

	
	private String app;
	private String order;
	private String version;
	private PtPurchaseListener<PtReceipt> listener;
	
	public PtSkyworthPurchaseCallBack(String app,String orderNum, String version,
			PtPurchaseListener<PtReceipt> listener){
		this.app = app;
		this.order = orderNum;
		this.version = version;
		this.listener = listener;
	}
	
	@Override
	public void pBack(int status, String app_id, String cpOrderNo, String resultmsg, double amount,
			String user_id, String out_channel) {
		Log.i("SkyWorthPurchaseCallBack", "status : "+status+" ,  resultmsg : "+resultmsg);
		if(status==0){
			PtFacadeTv.getInstance().queryPaymentReceiptsByCallBack(order, listener);
		}else if(status == 1 ){
			listener.onFailure(1000, resultmsg);
		}else{
			listener.onFailure(1000, resultmsg);
		}
	}

}
