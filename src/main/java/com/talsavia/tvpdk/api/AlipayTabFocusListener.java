/*
 * Focus handler for one tab of the TV payment screen. Gaining focus highlights the tab and shows
 * the order amount converted from hundredths. It also records the pay type on the facade and makes
 * the tab's frame the only visible one. Losing focus only clears the highlight.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.TextView;

/**
 * Focus listener for the Alipay tab. Landing on it with the D-pad sets mCurrentPayType to "alipay"
 * and shows only the Alipay frame.
 */
class AlipayTabFocusListener implements View.OnFocusChangeListener{
	/**
	 * Drawable resource used as the background while this tab has focus.
	 */
	private final int focus_onfocus_id;
	 final   	PtFacadeTv facade;
	 private final	TextView alipay_amount_required;
	private final PtOrder ptorder;
	private final View pt_payment_huafei_fram;
	private final View pt_payment_wechat_fram;
	private final View pt_payment_alipay_fram;

	   AlipayTabFocusListener(PtFacadeTv facade, int focus_onfocus_id,TextView alipay_amount_required, PtOrder ptorder, final View pt_payment_huafei_fram, final View pt_payment_wechat_fram, final View pt_payment_alipay_fram){
		   this.facade=facade;
	     this.focus_onfocus_id=focus_onfocus_id;
	  	 this.alipay_amount_required=alipay_amount_required;
	     this.ptorder=ptorder;
	     this.pt_payment_huafei_fram=pt_payment_huafei_fram;
	     this.pt_payment_wechat_fram=pt_payment_wechat_fram;
	     this.pt_payment_alipay_fram=pt_payment_alipay_fram;
	     }
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		  // The amount text is getAmount() times 0.01, so 1500 shows as ￥ 15.0元.
		  if (hasFocus) {
 			   v.setBackgroundResource(focus_onfocus_id);
 			   //支付金额
 			 alipay_amount_required.setText("￥ "+ptorder.getAmount()*0.01+"元");
 			 //支付类型  支付宝
 			facade.mCurrentPayType="alipay";
 			//不显示话费支付和微信的支付界面，显示支付宝的支付界面
 					pt_payment_huafei_fram.setVisibility(View.INVISIBLE);
 					pt_payment_wechat_fram.setVisibility(View.INVISIBLE);
 					pt_payment_alipay_fram.setVisibility(View.VISIBLE);
 		} else {
 			// Resource id 0 removes the background, undoing the highlight set on focus.
 			v.setBackgroundResource(0);
 		}
		
	}

}
