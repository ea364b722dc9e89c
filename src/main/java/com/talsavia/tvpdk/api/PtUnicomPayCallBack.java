package com.talsavia.tvpdk.api;

import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;

/**
 * 
 * 联通计费回调
 *
 */
public class PtUnicomPayCallBack extends CallbackListener<PayResult>{
	
	private String drataviaOrder;

	/**
	 * drataviaOrder may be null. A success result then shows the waiting view but starts no status
	 * query.
	 */
	public PtUnicomPayCallBack(String drataviaOrder) {
		this.drataviaOrder = drataviaOrder;
	}

	@Override
	public void callback(int resultCode, PayResult payResult) {

		Debug.d("unicom"," PtUnicomPayCallBack paramInt:"+resultCode+"..payResult to string:"+payResult);
		if (payResult != null) {
			Debug.d("unicom"," PtUnicomPayCallBack paramInt:"+resultCode+" payResult:"+payResult.getTradeStatus()+" getNote:"+payResult.getNote()+ " getConsumeStreamId:"+payResult.getConsumeStreamId());
		}
		// 0 means paid. The order is confirmed by polling the status by drataviaOrder, not from
		// payResult.
		if (resultCode == 0) {
			PtFacadeTv.getInstance().showUnicomWaitingView();
			if(drataviaOrder!=null){
				PtFacadeTv.getInstance().queryPaymentStatusByDrataviaOrder(drataviaOrder);
			}
		}else if(-12 == resultCode){//支付取消，关闭支付view
			PtFacadeTv.getInstance().dismissAllViews();
			PtPurchaseListener<PtReceipt> receiptListener = PtFacadeTv.getInstance().getReceiptListener();
			if(receiptListener!=null){
				receiptListener.onCancel();
			}
		}else{//其他失败的情况，关闭支付view
			PtFacadeTv.getInstance().dismissAllViews();
			PtPurchaseListener<PtReceipt> receiptListener = PtFacadeTv.getInstance().getReceiptListener();
			if(receiptListener!=null){
				receiptListener.onFailure(resultCode, "支付失敗");
			}
		}
	}

}
