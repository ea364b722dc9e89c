/*
 * Lets the remote leave the phone keypad. D-pad left on a keypad key returns focus to the current
 * text field, takes every keypad key out of focus navigation and makes the payment form controls
 * focusable again. The constructor only stores the sixteen views; onKey reads and changes them
 * together with the facade's current field, resource lookup and get-verify button. Center and
 * enter keep the same press feedback as the other key listeners.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Key listener for the digit pad. D-pad left leaves the pad for the form, and center or enter
 * swaps the pressed and focus drawables.
 */
class PtFacadeTvDigit4KeyListener implements View.OnKeyListener {
	final PtFacadeTv facade;
	/**
	 * Made focusable again on D-pad left.
	 */
	private final Button pt_payment_channel_huafei;
			
	/**
	 * Keypad keys 0 to 9; all ten become unfocusable when focus leaves the pad.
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
	/**
	 * The delete key, taken out of focus along with the digits.
	 */
	private final Button pt_payment_phone_num_del;
	
	/**
	 * The complete key, also made unfocusable on D-pad left.
	 */
	private final Button pt_payment_phone_num_complete;
	
	/**
	 * This field, the amount field below and the submit button are the form views that D-pad left
	 * makes focusable again.
	 */
	private final EditText pt_payment_channel_huafei_get_verify_edit;
	private final EditText pt_payment_amount_required_edit;
	
	private final Button pt_huafei_submit_button;
	
	/**
	 * Stores references only and checks none of them. Every view must be non-null by the time
	 * D-pad left arrives, or onKey throws NullPointerException.
	 */
	PtFacadeTvDigit4KeyListener(PtFacadeTv facade, Button pt_payment_channel_huafei, Button pt_payment_phone_num_0, Button pt_payment_phone_num_1,
			Button pt_payment_phone_num_2, Button pt_payment_phone_num_3, Button pt_payment_phone_num_4, Button pt_payment_phone_num_5,
			Button pt_payment_phone_num_6, Button pt_payment_phone_num_7, Button pt_payment_phone_num_8, Button pt_payment_phone_num_9,
			Button pt_payment_phone_num_del, Button pt_payment_phone_num_complete, EditText pt_payment_channel_huafei_get_verify_edit,
			EditText pt_payment_amount_required_edit, Button pt_huafei_submit_button) {
		this.facade = facade;
		this.pt_payment_channel_huafei = pt_payment_channel_huafei;
		this.pt_payment_phone_num_0 = pt_payment_phone_num_0;
		this.pt_payment_phone_num_1 = pt_payment_phone_num_1;
		this.pt_payment_phone_num_2 = pt_payment_phone_num_2;
		this.pt_payment_phone_num_3 = pt_payment_phone_num_3;
		this.pt_payment_phone_num_4 = pt_payment_phone_num_4;
		this.pt_payment_phone_num_5 = pt_payment_phone_num_5;
		this.pt_payment_phone_num_6 = pt_payment_phone_num_6;
		this.pt_payment_phone_num_7 = pt_payment_phone_num_7;
		this.pt_payment_phone_num_8 = pt_payment_phone_num_8;
		this.pt_payment_phone_num_9 = pt_payment_phone_num_9;
		this.pt_payment_phone_num_del = pt_payment_phone_num_del;

		this.pt_payment_phone_num_complete = pt_payment_phone_num_complete;
		this.pt_payment_channel_huafei_get_verify_edit = pt_payment_channel_huafei_get_verify_edit;
		this.pt_payment_amount_required_edit = pt_payment_amount_required_edit;
		this.pt_huafei_submit_button = pt_huafei_submit_button;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the left branch consumes the event. Center and enter return false, so the button's
		// click listener still runs.
		boolean isConsumed = false;
		
		// Action 0 is KeyEvent.ACTION_DOWN and key 21 is KEYCODE_DPAD_LEFT, so this acts on the
		// press, not the release.
		if (0 == event.getAction() && 21 == keyCode) {
			// Focus moves to the edit before the pad keys become unfocusable, so the key that held
			// focus has already let it go.
			if (facade.currentEditText != null) {
				// setFocusable(true) has to come first, because requestFocus does nothing for a
				// view that is not focusable.
				facade.currentEditText.setFocusable(true);
				facade.currentEditText.requestFocus();
				// Switches the field back to edit_bk from the edit_bk_2 look that the keypad focus
				// listeners give it.
				facade.currentEditText.setBackgroundResource(facade.appResource.getIdentifier("pt_payment_phone_num_edit_bk", "drawable", facade.getGamePackageName()));
			}
			pt_payment_channel_huafei.setFocusable(true);
			
			// Making every pad key unfocusable keeps D-pad navigation from landing back on the pad
			// while the form controls take focus.
			pt_payment_phone_num_0.setFocusable(false);
			pt_payment_phone_num_1.setFocusable(false);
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
			
			// Unlike the other form views, the get-verify button is read from the facade instead
			// of being passed to the constructor.
			facade.pt_huafei_get_verify_button.setFocusable(true);
			
			pt_payment_channel_huafei_get_verify_edit.setFocusable(true);
			pt_payment_amount_required_edit.setFocusable(true);
			
			pt_huafei_submit_button.setFocusable(true);
			// Returning true stops the framework from also moving focus left on its own.
			isConsumed = true;
		} else if (23 == keyCode || 66 == keyCode) {
			if (0 == event.getAction()) {
				v.setBackgroundResource(facade.activity.getResources().getIdentifier("pt_payment_phone_num_down", "drawable", facade.getGamePackageName()));
			} else if (1 == event.getAction()) {
				// On release the key goes back to the focus drawable, because it still holds
				// focus.
				v.setBackgroundResource(facade.activity.getResources().getIdentifier("pt_payment_phone_num_focus", "drawable", facade.getGamePackageName()));
			}
		}
		
		return isConsumed;
	}

}
