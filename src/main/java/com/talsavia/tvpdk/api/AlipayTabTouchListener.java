/*
 * Selects the Alipay payment channel when its tab is touched. It highlights the touched tab,
 * records "alipay" as the facade's current pay type and shows the order amount in yuan. It also
 * clears the other two tabs' highlight and makes the Alipay frame the only visible one. All views
 * arrive through the constructor, and the class only refers to them; it never creates or releases
 * them.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Touch handler for the Alipay tab. It mirrors its focus listener and clears the WeChat and huafei
 * tabs' highlight by hand.
 */
class AlipayTabTouchListener implements View.OnTouchListener{
	/**
	 * Drawable resource id that is set as the touched tab's background to mark it as selected.
	 */
	private final int focus_onfocus_id;
   final   	PtFacadeTv facade;
  private final	TextView alipay_amount_required;
private final PtOrder ptorder;
private final Button pt_payment_channel_wechat;
private final Button pt_payment_channel_huafei;
private final View pt_payment_huafei_fram;
private final View pt_payment_wechat_fram;
private final View pt_payment_alipay_fram;

	   AlipayTabTouchListener	(PtFacadeTv facade, int focus_onfocus_id,TextView alipay_amount_required, PtOrder ptorder, Button pt_payment_channel_wechat, Button pt_payment_channel_huafei, View pt_payment_huafei_fram, View pt_payment_wechat_fram, View pt_payment_alipay_fram){
		   this.facade=facade;
	     this.focus_onfocus_id=focus_onfocus_id;
	  	this.alipay_amount_required=alipay_amount_required;
	      this.ptorder=ptorder;
	      this.pt_payment_channel_wechat=pt_payment_channel_wechat;
	        this.pt_payment_channel_huafei=pt_payment_channel_huafei;
	  	this.pt_payment_huafei_fram=pt_payment_huafei_fram;
	    this.pt_payment_wechat_fram=pt_payment_wechat_fram;
	  	this.pt_payment_alipay_fram=pt_payment_alipay_fram;
	     }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
      // v is the view this listener is attached to, so the highlight lands on the tab that was
      // touched.
      v.setBackgroundResource(focus_onfocus_id);
      facade.mCurrentPayType="alipay";
      // The amount is stored in hundredths, so 2000 shows as ￥ 20.0元.
      alipay_amount_required.setText("￥ "+ptorder.getAmount()*0.01+"元");
      // Consuming the touch keeps focus from moving, so the other tabs' focus-loss reset never
      // runs; they are cleared here.
      pt_payment_channel_wechat.setBackgroundColor(Color.TRANSPARENT);
      pt_payment_channel_huafei.setBackgroundColor(Color.TRANSPARENT);
      // INVISIBLE, unlike GONE, keeps each hidden frame's layout space.
      pt_payment_huafei_fram.setVisibility(View.INVISIBLE);
      pt_payment_wechat_fram.setVisibility(View.INVISIBLE);
      pt_payment_alipay_fram.setVisibility(View.VISIBLE);

		// Runs for each MotionEvent of the touch, and all steps are idempotent.
		return true;
	}

}
