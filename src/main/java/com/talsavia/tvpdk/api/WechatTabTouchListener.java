/*
 * Lets a touch on the WeChat tab select it without moving focus. The tab is highlighted, the pay
 * type and amount text are set, only the WeChat frame is shown, and the two other tab buttons lose
 * their backgrounds. These steps copy WechatTabFocusListener's focus branch, so a change to one
 * needs the same change in the other to keep touch and D-pad alike.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Touch handler for the WeChat tab. It does what its focus listener does and also clears the other
 * two tabs' highlight.
 */
class WechatTabTouchListener implements View.OnTouchListener{
	private final int focus_onfocus_id;
	 final   	PtFacadeTv facade;
	 private final	TextView wechat_amount_required;
		private final PtOrder ptorder;
		private final View pt_payment_huafei_fram;
		private final View pt_payment_wechat_fram;
		private final View pt_payment_alipay_fram;
		/**
		 * The huafei and alipay tab buttons, whose backgrounds are made transparent on each touch.
		 */
		private final Button pt_payment_channel_huafei;
		private final Button pt_payment_channel_alipay;
		
		WechatTabTouchListener(PtFacadeTv facade, int focus_onfocus_id,TextView wechat_amount_required, PtOrder ptorder, final View pt_payment_huafei_fram, final View pt_payment_wechat_fram, final View pt_payment_alipay_fram,final Button pt_payment_channel_huafei,final Button pt_payment_channel_alipay){
			   this.facade=facade;
		     this.focus_onfocus_id=focus_onfocus_id;
		  	 this.wechat_amount_required=wechat_amount_required;
		     this.ptorder=ptorder;
		     this.pt_payment_huafei_fram=pt_payment_huafei_fram;
		     this.pt_payment_wechat_fram=pt_payment_wechat_fram;
		     this.pt_payment_alipay_fram=pt_payment_alipay_fram;
		     this.pt_payment_channel_huafei=pt_payment_channel_huafei;
		     this.pt_payment_channel_alipay=pt_payment_channel_alipay;
		     }

	/**
	 * Runs for each MotionEvent of a touch, and every step is idempotent, so repeats change
	 * nothing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 v.setBackgroundResource(focus_onfocus_id);    //微信选项栏高亮设置
		 // Here the pay type is assigned before the amount text, the reverse of the focus
		 // listener's order; neither step reads the other's result, so the order makes no
		 // difference.
		 facade.mCurrentPayType="ipaynow";  //微信支付  
		 wechat_amount_required.setText("￥ "+ptorder.getAmount()*0.01+"元"); //支付价格
		//不显示话费支付和支付宝的支付界面，显示微信的界面
				pt_payment_huafei_fram.setVisibility(View.INVISIBLE);
				pt_payment_wechat_fram.setVisibility(View.VISIBLE);
				pt_payment_alipay_fram.setVisibility(View.INVISIBLE);
				
		//支付标签
		pt_payment_channel_huafei.setBackgroundColor(Color.TRANSPARENT);
		      // Consuming the touch keeps focus from moving, so the other tabs' focus-loss reset
		      // never runs; they are cleared here instead.
		      pt_payment_channel_alipay.setBackgroundColor(Color.TRANSPARENT);
	
	// Returning true also means that a click listener on the tab never fires from a touch.
	return true;
	}

}
