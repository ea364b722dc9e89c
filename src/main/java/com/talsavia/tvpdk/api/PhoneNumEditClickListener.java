/*
 * Starts keypad editing for the huafei amount field. A click records the amount box in the static
 * PtFacadeTv.currentEditText and strips focusability from the other payment channels, the
 * get-verify controls and submit. It then makes the twelve keypad keys focusable and gives key 1
 * focus with a caller-supplied background. PhoneNumCompleteClickListener and
 * PhoneNumCompleteTouchListener later read currentEditText to choose where focus goes when editing
 * ends.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * A click on the amount edit box enters keypad editing. Everything else loses focusability, the
 * on-screen keys gain it, and key 1 takes focus.
 */
class PhoneNumEditClickListener implements View.OnClickListener {
		/**
		 * Held for the owning facade; onClick reads only static PtFacadeTv fields, never this
		 * reference.
		 */
		final PtFacadeTv facade;
		private final EditText pt_payment_amount_required_edit;
		private final Button pt_payment_channel_wechat;
		private final Button pt_payment_channel_alipay;
		private final	EditText	pt_payment_channel_huafei_get_verify_edit;
		private final Button pt_huafei_submit_button;
		private final Button pt_payment_phone_num_0;
		private final Button pt_payment_phone_num_1;
		/**
		 * Drawable resource id given to key 1 when it takes focus; it is passed in by the caller
		 * rather than looked up by name as the other keypad listeners do.
		 */
		private final int focus_onfocus_id;
		private final Button pt_payment_phone_num_2;
		private final Button pt_payment_phone_num_3;
		private final Button pt_payment_phone_num_4;
		private final Button pt_payment_phone_num_5;
		private final Button pt_payment_phone_num_6;
		private final Button pt_payment_phone_num_7;
		private final Button pt_payment_phone_num_8;
		private final Button pt_payment_phone_num_9;
		private final Button pt_payment_phone_num_del;
		private final Button pt_payment_phone_num_complete;
		
	/**
	 * Takes no huafei channel button, so pt_payment_channel_huafei keeps whatever focusability it
	 * had; onClick dereferences every other argument without null checks.
	 */
	PhoneNumEditClickListener(PtFacadeTv facade,
			EditText pt_payment_amount_required_edit,Button pt_payment_channel_wechat,
			  Button pt_payment_channel_alipay,EditText pt_payment_channel_huafei_get_verify_edit,
			   Button pt_huafei_submit_button,
			  Button pt_payment_phone_num_0,
			   Button pt_payment_phone_num_1,
		 int focus_onfocus_id,
			  Button  pt_payment_phone_num_2,
			  Button  pt_payment_phone_num_3,
			  Button  pt_payment_phone_num_4,
			  Button  pt_payment_phone_num_5,
			  Button  pt_payment_phone_num_6,
			  Button  pt_payment_phone_num_7,
			  Button  pt_payment_phone_num_8,
			  Button  pt_payment_phone_num_9,
			  Button  pt_payment_phone_num_del,
			  Button  pt_payment_phone_num_complete
			){
		this.facade=facade;
		this.pt_payment_amount_required_edit=pt_payment_amount_required_edit;
		this.pt_payment_channel_wechat=pt_payment_channel_wechat;
			  this.pt_payment_channel_alipay=pt_payment_channel_alipay;
			  this.pt_payment_channel_huafei_get_verify_edit=pt_payment_channel_huafei_get_verify_edit;
			  this.pt_huafei_submit_button=pt_huafei_submit_button;
			  this.pt_payment_phone_num_0=pt_payment_phone_num_0;
			  this.pt_payment_phone_num_1=pt_payment_phone_num_1;
		 this.focus_onfocus_id=focus_onfocus_id;
		     this.pt_payment_phone_num_2=pt_payment_phone_num_2;
		     this.pt_payment_phone_num_3=pt_payment_phone_num_3;
		  this.pt_payment_phone_num_4=pt_payment_phone_num_4;
		  this.pt_payment_phone_num_5=pt_payment_phone_num_5;
		  this.pt_payment_phone_num_6=pt_payment_phone_num_6;
		  this.pt_payment_phone_num_7=pt_payment_phone_num_7;
		  this.pt_payment_phone_num_8=pt_payment_phone_num_8;
		  this.pt_payment_phone_num_9=pt_payment_phone_num_9;
		  this.pt_payment_phone_num_del=pt_payment_phone_num_del;
		  this.pt_payment_phone_num_complete=pt_payment_phone_num_complete;
}


	/**
	 * currentEditText is a static field on PtFacadeTv, shared by every instance; here it is set to
	 * the amount box.
	 */
	@Override
	public void onClick(View v) {
		//编辑框处理  当前编辑框为1   点击后处理为编辑模式
		  PtFacadeTv.currentEditText=pt_payment_amount_required_edit;
		//把图片resulation 按钮和编辑框得焦点设置为false
		  pt_payment_channel_wechat.setFocusable(false);
		  pt_payment_channel_alipay.setFocusable(false);
		  // The verify button is reached through a static PtFacadeTv field, not a captured
		  // reference.
		  PtFacadeTv.pt_huafei_get_verify_button.setFocusable(false);
		  // The verify field and submit become unfocusable too, so D-pad moves from the keypad
		  // cannot reach them.
		  pt_payment_channel_huafei_get_verify_edit.setFocusable(false);
		  // Submit's focusability is restored by the completion listeners when editing ends.
		  pt_huafei_submit_button.setFocusable(false);
		//设置默认焦点为1-9  复位del为del  complete为完成
		  pt_payment_phone_num_0.setFocusable(true);
	 	  // Each key must be focusable before requestFocus, which does nothing on an unfocusable
	 	  // view, so keep this order.
	 	  pt_payment_phone_num_1.setFocusable(true);
	 	  // The background is set directly from focus_onfocus_id so key 1 shows it right away,
	 	  // before requestFocus.
	 	  pt_payment_phone_num_1.setBackgroundResource(focus_onfocus_id);
	 	  // At this moment only keys 0 and 1 are focusable among the keys; the rest are enabled
	 	  // afterwards, which does not move focus off key 1.
	 	  pt_payment_phone_num_1.requestFocus();
	 	  pt_payment_phone_num_2.setFocusable(true);
	 	  pt_payment_phone_num_3.setFocusable(true);
	 	  pt_payment_phone_num_4.setFocusable(true);
	 	  pt_payment_phone_num_5.setFocusable(true);
	 	  pt_payment_phone_num_6.setFocusable(true);
	 	  pt_payment_phone_num_7.setFocusable(true);
	 	  pt_payment_phone_num_8.setFocusable(true);
		  pt_payment_phone_num_9.setFocusable(true);
		  // With del and complete added to the ten digits, the keypad offers twelve focusable keys
		  // once this method ends.
		  pt_payment_phone_num_del.setFocusable(true);
		  // v drops focusability only after key 1 holds focus, so the box losing focus does not
		  // pull focus off the keypad.
		  pt_payment_phone_num_complete.setFocusable(true);
	 	//点击本设置为false 焦点消失
	 	 v.setFocusable(false);
			 
		
	}

}
