/*
 * Selects the huafei payment channel when its tab is touched and resets the huafei frame to its
 * browsing state. It highlights the touched tab, shows the order amount, clears the other tabs and
 * makes the huafei frame the visible one. It makes the tabs, edit boxes and action buttons
 * focusable and takes the number keypad out of the focus chain. It also hides every cover over the
 * boxes and buttons. All the state it changes lives in the views it was given, plus the static
 * verify button on PtFacadeTv.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Touch handler for the huafei tab. It shows the huafei frame, hides the WeChat and Alipay frames,
 * and leaves keypad editing. Unlike the WeChat and Alipay handlers, it leaves
 * facade.mCurrentPayType unchanged.
 */
class HuafeiTabTouchListener implements View.OnTouchListener{
	/**
	 * Drawable resource id that is set as the touched tab's background to mark it as selected.
	 */
	private final int focus_onfocus_id;
final   	PtFacadeTv facade;
  /**
   * Label that receives the formatted amount.
   */
  private final	TextView huafei_amount_required;
/**
 * Supplies the amount; only getAmount is read.
 */
private final PtOrder ptorder;
private final Button pt_payment_channel_wechat;
private final Button pt_payment_channel_alipay;
private final View pt_payment_huafei_fram;
private final View pt_payment_wechat_fram;
private final View pt_payment_alipay_fram;
/**
 * The two huafei edit boxes; they are made focusable again here so D-pad navigation can reach
 * them.
 */
private final EditText pt_payment_amount_required_edit;
private final EditText pt_payment_channel_huafei_get_verify_edit;
private final Button pt_huafei_submit_button;
/**
 * Keypad keys; this handler only turns their focusability off.
 */
private final Button pt_payment_phone_num_0;
private final Button pt_payment_phone_num_1; 	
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
 * Covers drawn over the edit boxes and the two huafei buttons; all four are hidden on every touch.
 */
private final ImageView pt_payment_channel_huafei_get_verify_edit_cover;
private final ImageView pt_payment_amount_required_edit_cover;
private final Button pt_huafei_get_verify_cover_button;
private final Button pt_huafei_submit_cover_button;

   /**
    * Only stores the references it is given. None may be null, since onTouch calls a method on
    * each one without checks.
    */
   HuafeiTabTouchListener(PtFacadeTv facade, int focus_onfocus_id,TextView huafei_amount_required, PtOrder ptorder, Button pt_payment_channel_wechat, Button pt_payment_channel_alipay, View pt_payment_huafei_fram, View pt_payment_wechat_fram, View pt_payment_alipay_fram, EditText pt_payment_amount_required_edit, EditText pt_payment_channel_huafei_get_verify_edit, Button pt_huafei_submit_button,Button pt_payment_phone_num_0,Button pt_payment_phone_num_1,Button pt_payment_phone_num_2,Button pt_payment_phone_num_3,Button pt_payment_phone_num_4,Button pt_payment_phone_num_5,Button pt_payment_phone_num_6,Button pt_payment_phone_num_7,Button pt_payment_phone_num_8,Button pt_payment_phone_num_9,Button pt_payment_phone_num_del,Button pt_payment_phone_num_complete,ImageView pt_payment_channel_huafei_get_verify_edit_cover,ImageView pt_payment_amount_required_edit_cover,Button pt_huafei_get_verify_cover_button,Button pt_huafei_submit_cover_button){
	   this.facade=facade;
     this.focus_onfocus_id=focus_onfocus_id;
  	this.huafei_amount_required=huafei_amount_required;
      this.ptorder=ptorder;
      this.pt_payment_channel_wechat=pt_payment_channel_wechat;
        this.pt_payment_channel_alipay=pt_payment_channel_alipay;
  	this.pt_payment_huafei_fram=pt_payment_huafei_fram;
    this.pt_payment_wechat_fram=pt_payment_wechat_fram;
  	this.pt_payment_alipay_fram=pt_payment_alipay_fram;
  	this.pt_payment_amount_required_edit=pt_payment_amount_required_edit;
  	this.pt_payment_channel_huafei_get_verify_edit=pt_payment_channel_huafei_get_verify_edit;
  	this.pt_huafei_submit_button=pt_huafei_submit_button;
  	this.pt_payment_phone_num_0=pt_payment_phone_num_0;
  	this.pt_payment_phone_num_1=pt_payment_phone_num_1;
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
  	this.pt_payment_channel_huafei_get_verify_edit_cover=pt_payment_channel_huafei_get_verify_edit_cover;
  	this.pt_payment_amount_required_edit_cover=pt_payment_amount_required_edit_cover;
  	this.pt_huafei_get_verify_cover_button=pt_huafei_get_verify_cover_button;
  	this.pt_huafei_submit_cover_button=pt_huafei_submit_cover_button;
     }

	/**
	 * Runs for every MotionEvent of a touch (down, move and up alike), and each run repeats the
	 * same idempotent changes. The amount is getAmount() times 0.01, so 1500 shows as ￥ 15.0元.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
   //子项
     v.setBackgroundResource(focus_onfocus_id);
   //支付总价
     huafei_amount_required.setText("￥ "+ptorder.getAmount()*0.01+"元");
    //支付类型标签
     pt_payment_channel_wechat.setBackgroundColor(Color.TRANSPARENT);
     // Returning true keeps focus from moving, so the other tabs' focus-loss reset never runs;
     // their highlight is cleared here instead.
     pt_payment_channel_alipay.setBackgroundColor(Color.TRANSPARENT);
    //支付类型子框架
     pt_payment_huafei_fram.setVisibility(View.VISIBLE);
     // Exactly one payment frame is visible at a time, and every channel handler sets all three.
     pt_payment_wechat_fram.setVisibility(View.INVISIBLE);
     // INVISIBLE, unlike GONE, keeps each hidden frame's layout space.
     pt_payment_alipay_fram.setVisibility(View.INVISIBLE);
     //设置图片按钮以及编辑框得焦点
     pt_payment_channel_wechat.setFocusable(true);
     // Like the WeChat tab above, the Alipay tab becomes focusable again, so D-pad moves can leave
     // the huafei frame for either tab.
     pt_payment_channel_alipay.setFocusable(true);
     // The edit boxes rejoin the focus chain, which undoes GetVerifyTouchListener, since that
     // handler makes both boxes non-focusable.
     pt_payment_amount_required_edit.setFocusable(true);
     pt_payment_channel_huafei_get_verify_edit.setFocusable(true);
     // The verify button is a static field on PtFacadeTv, shared by all instances, not a captured
     // reference like the others.
     PtFacadeTv.pt_huafei_get_verify_button.setFocusable(true);
     // The submit button rejoins the focus chain along with the verify button, so both huafei
     // actions can be reached by D-pad.
     pt_huafei_submit_button.setFocusable(true);
     // Keypad keys leave the focus chain so D-pad moves skip them while no box is being edited.
     pt_payment_phone_num_0.setFocusable(false);
     pt_payment_phone_num_1.setFocusable(false);
   	 pt_payment_phone_num_1.requestFocus();
     pt_payment_phone_num_2.setFocusable(false);
     pt_payment_phone_num_3.setFocusable(false);
     pt_payment_phone_num_4.setFocusable(false);
     pt_payment_phone_num_5.setFocusable(false);
     pt_payment_phone_num_6.setFocusable(false);
     pt_payment_phone_num_7.setFocusable(false);
     pt_payment_phone_num_8.setFocusable(false);
     pt_payment_phone_num_9.setFocusable(false);
     pt_payment_phone_num_del.setFocusable(false);
     pt_payment_phone_num_complete.setFocusable(false);
      //编辑框盖子
      pt_payment_channel_huafei_get_verify_edit_cover.setVisibility(View.INVISIBLE);
      // With the covers hidden, no overlay is left above a box; GetVerifyTouchListener shows the
      // verify cover again when its view is touched.
      pt_payment_amount_required_edit_cover.setVisibility(View.INVISIBLE);
      pt_huafei_get_verify_cover_button.setVisibility(View.INVISIBLE);
      // The submit cover is hidden too, so neither huafei button is overlaid when the frame opens.
      pt_huafei_submit_cover_button.setVisibility(View.INVISIBLE);

	// True consumes the touch, so v gets no click and no focus from its own touch handling.
	return true;
	}

	
}
