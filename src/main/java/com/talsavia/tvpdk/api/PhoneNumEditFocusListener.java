/*
 * Reacts to focus moving onto or off the amount edit box. On gaining focus it shows the back-key
 * hint and makes the box the static PtFacadeTv.currentEditText, the target the keypad digit
 * listeners append to. It also takes focusability away from the wechat and alipay channel buttons
 * and shows the box's cover image. On losing focus it only hides the cover.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class PhoneNumEditFocusListener
  implements View.OnFocusChangeListener
{
  private final PtFacadeTv facade;
  private final TextView pt_payment_back_notify;
  private final EditText pt_payment_amount_required_edit;
  private final Button pt_payment_channel_wechat;
  private final Button pt_payment_channel_alipay;
  private final ImageView pt_payment_amount_required_edit_cover;

  PhoneNumEditFocusListener(PtFacadeTv facade, TextView pt_payment_back_notify, EditText pt_payment_amount_required_edit, Button pt_payment_channel_wechat, Button pt_payment_channel_alipay, ImageView pt_payment_amount_required_edit_cover)
  {
    this.facade = facade;
    this.pt_payment_back_notify = pt_payment_back_notify;
    this.pt_payment_amount_required_edit = pt_payment_amount_required_edit;
    this.pt_payment_channel_wechat = pt_payment_channel_wechat;
    this.pt_payment_channel_alipay = pt_payment_channel_alipay;
    this.pt_payment_amount_required_edit_cover = pt_payment_amount_required_edit_cover;
  }
  
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.pt_payment_back_notify.setText("*按返回键退出支付*");
      PtFacadeTv.currentEditText = this.pt_payment_amount_required_edit;
      this.pt_payment_channel_wechat.setFocusable(false);
      this.pt_payment_channel_alipay.setFocusable(false);
      this.pt_payment_amount_required_edit_cover.setVisibility(View.VISIBLE);
      return;
    }
    // INVISIBLE keeps the cover's layout space, so the views around it do not shift when focus
    // leaves the box.
    this.pt_payment_amount_required_edit_cover.setVisibility(View.INVISIBLE);
  }
}
