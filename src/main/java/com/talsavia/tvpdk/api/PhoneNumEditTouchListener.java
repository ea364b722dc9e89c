/*
 * Switches the payment screen into keypad entry when the amount edit box is touched. The box
 * becomes the shared PtFacadeTv.currentEditText target and all three channel tabs get a
 * transparent background. Only the box's cover stays visible, and the cursor is shown at the start
 * of the text. Focusability then moves from the wechat and alipay tabs and the verify and submit
 * controls to the digit, delete and complete buttons. Key 1 takes focus and the touched view is
 * made unfocusable. From then on, the digit click listeners write into the box.
 */
package com.talsavia.tvpdk.api;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Touch on the amount edit box. It enters keypad editing like the click handler, and also resets
 * the tabs and covers and sets up the cursor.
 */
class PhoneNumEditTouchListener implements View.OnTouchListener{
	final PtFacadeTv facade;
	private final EditText pt_payment_amount_required_edit;
	/**
	 * The three channel tabs only get transparent backgrounds here. Wechat and alipay also lose
	 * focusability, while huafei keeps whatever focusability it had.
	 */
	private final Button pt_payment_channel_huafei;
	private final Button pt_payment_channel_wechat;
	private final Button pt_payment_channel_alipay;
	private final ImageView pt_payment_amount_required_edit_cover;
	private final	ImageView pt_payment_channel_huafei_get_verify_edit_cover;
	private final Button pt_huafei_get_verify_cover_button;
	private final Button pt_huafei_submit_cover_button;
	private final	EditText	pt_payment_channel_huafei_get_verify_edit;
	private final Button pt_huafei_submit_button;
/**
 * The keypad buttons become the focus targets after a touch. Here they are only made focusable and
 * key 1 is focused; nothing else about them changes.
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
	 * Arguments are stored in the order given, so swapping two Button arguments at the call site
	 * still compiles but wires the wrong views.
	 */
	PhoneNumEditTouchListener(PtFacadeTv facade,
			EditText pt_payment_amount_required_edit,Button pt_payment_channel_huafei,Button pt_payment_channel_wechat,
			Button pt_payment_channel_alipay,
			ImageView pt_payment_amount_required_edit_cover,ImageView	pt_payment_channel_huafei_get_verify_edit_cover,Button pt_huafei_get_verify_cover_button,Button pt_huafei_submit_cover_button,
			EditText	pt_payment_channel_huafei_get_verify_edit,Button pt_huafei_submit_button,Button pt_payment_phone_num_0,Button pt_payment_phone_num_1,Button pt_payment_phone_num_2,Button pt_payment_phone_num_3,
			Button pt_payment_phone_num_4,Button pt_payment_phone_num_5,Button pt_payment_phone_num_6,Button pt_payment_phone_num_7,Button pt_payment_phone_num_8,Button pt_payment_phone_num_9,
			Button pt_payment_phone_num_del,
			Button pt_payment_phone_num_complete){
		this.facade=facade;
		this.pt_payment_amount_required_edit=pt_payment_amount_required_edit;
		this.pt_payment_channel_huafei=pt_payment_channel_huafei;
		this.pt_payment_channel_wechat=pt_payment_channel_wechat;
		this.pt_payment_channel_alipay=pt_payment_channel_alipay;
		this.pt_payment_amount_required_edit_cover=pt_payment_amount_required_edit_cover;
		this.pt_payment_channel_huafei_get_verify_edit_cover=	pt_payment_channel_huafei_get_verify_edit_cover;
		this.pt_huafei_get_verify_cover_button=pt_huafei_get_verify_cover_button;
		this.pt_huafei_submit_cover_button=pt_huafei_submit_cover_button;
		this.pt_payment_channel_huafei_get_verify_edit=	pt_payment_channel_huafei_get_verify_edit;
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
	}
	/**
	 * Returns true for every MotionEvent, so EditText's own touch handling never runs: no soft
	 * keyboard, no cursor placed by touch, no click. The steps repeat for down, move and up but
	 * are idempotent.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// currentEditText is a static PtFacadeTv field, shared by every instance; here it is set
		// to this box.
		PtFacadeTv.currentEditText=pt_payment_amount_required_edit;
	     // Clearing all three tabs together leaves no channel looking selected while digits are
	     // entered.
	     pt_payment_channel_huafei.setBackgroundColor(Color.TRANSPARENT);//选项背景设置为透明
	     pt_payment_channel_wechat.setBackgroundColor(Color.TRANSPARENT);
	     pt_payment_channel_alipay.setBackgroundColor(Color.TRANSPARENT);
	     // Only the amount box cover is shown; the verify edit cover and both huafei button covers
	     // are hidden.
	     pt_payment_amount_required_edit_cover.setVisibility(View.VISIBLE);
	     pt_payment_channel_huafei_get_verify_edit_cover.setVisibility(View.INVISIBLE);
	     pt_huafei_get_verify_cover_button.setVisibility(View.INVISIBLE);
	     pt_huafei_submit_cover_button.setVisibility(View.INVISIBLE);
	     // Index 0 is valid for any text, empty included, so this never throws and always puts the
	     // cursor at the start.
	     pt_payment_amount_required_edit.setSelection(0);
	     // Nothing in this class turns the cursor off again, so it stays visible after focus moves
	     // to the keypad.
	     pt_payment_amount_required_edit.setCursorVisible(true);
	     
	     //编辑框处理  当前编辑框为1   点击后处理为编辑模式
		//把图片resulation 按钮和编辑框得焦点设置为false
		  pt_payment_channel_wechat.setFocusable(false);
		  pt_payment_channel_alipay.setFocusable(false);
		  // The verify button comes from a static PtFacadeTv field, not a constructor argument, so
		  // it must be non-null before any touch arrives or this line throws.
		  PtFacadeTv.pt_huafei_get_verify_button.setFocusable(false);
		  pt_payment_channel_huafei_get_verify_edit.setFocusable(false);
		  // Submit loses focusability along with the verify edit box, the same controls that the
		  // key listener's D-pad right path makes unfocusable.
		  pt_huafei_submit_button.setFocusable(false);
		//设置默认焦点为1-9  复位del为del  complete为完成
		  pt_payment_phone_num_0.setFocusable(true);
	 	  // Keys become focusable before requestFocus, which does nothing on an unfocusable view.
	 	  pt_payment_phone_num_1.setFocusable(true);
	 	  // Unlike the click path, key 1 gets no highlight background here.
	 	  pt_payment_phone_num_1.requestFocus();
	 	  // Keys 2 to 9, delete and complete become focusable after key 1 already holds focus, so
	 	  // they only affect later D-pad moves.
	 	  pt_payment_phone_num_2.setFocusable(true);
	 	  pt_payment_phone_num_3.setFocusable(true);
	 	  pt_payment_phone_num_4.setFocusable(true);
	 	  pt_payment_phone_num_5.setFocusable(true);
	 	  pt_payment_phone_num_6.setFocusable(true);
	 	  pt_payment_phone_num_7.setFocusable(true);
	 	  pt_payment_phone_num_8.setFocusable(true);
		  pt_payment_phone_num_9.setFocusable(true);
		  pt_payment_phone_num_del.setFocusable(true);
		  // v drops focusability only after key 1 holds focus, so the box losing focus does not
		  // pull focus off the keypad.
		  pt_payment_phone_num_complete.setFocusable(true);
	 	//点击本设置为false 焦点消失
	 	 v.setFocusable(false);

	     return true;
	}
}
