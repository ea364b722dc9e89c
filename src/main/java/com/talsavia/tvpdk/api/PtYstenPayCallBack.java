package com.talsavia.tvpdk.api;

import com.ystgame.sdk.billing.api.GameInterface;

public class PtYstenPayCallBack  implements GameInterface.IPayCallback  {

	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
		Debug.d("ysten"," PtYstenPayCallBack onResult resultCode:"+resultCode+" billingIndex:"+billingIndex+" ...obj:"+obj);
		// 0 polls the order saved by initDrataviaOrder. 2 polls it too, closes the views and shows the query
		// notice. Every other code cancels the payment.
		if(resultCode==0){//支付成功
			String drataviaOrder = PtYstenManager.getInstance().getDrataviaOrder();
			PtFacadeTv.getInstance().queryPaymentStatusByDrataviaOrder(drataviaOrder);
		}else if(2==resultCode){
			final String drataviaOrder = PtYstenManager.getInstance().getDrataviaOrder();
			Debug.d("ysten",".....ysten pay call back cancel case other callback resultCode:"+resultCode+"  object:"+obj+"  memory drataviaOrder:"+drataviaOrder);
			// The order is polled while the notice shows. Dismissing and showing the notice run on
			// a new thread, not on the thread of this callback.
			PtFacadeTv.getInstance().queryPaymentStatusByDrataviaOrder(drataviaOrder);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					PtFacadeTv.getInstance().dismissAllViews();
					PtFacadeTv.getInstance().showOrderQueryNotifyView();
				}
			}).start();
		}
		else{
			Debug.d("ysten",".....ysten pay call back cancel payment view:");
			PtFacadeTv.getInstance().cancelCyberOrderPay();
		}
	}

}
