/*
 * Paints the Alipay QR code on a message whose what is 2: the frame view gets a drawable found by
 * name in the game package, and the code view gets the facade's bitmap. Other messages do nothing.
 */
package com.talsavia.tvpdk.api;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class PtFacadeTvAlipayHandler extends Handler {
	final PtFacadeTv facade;
	
	private final ImageView pt_payment_alipay_qrcode_bk;
	private final ImageView pt_payment_alipay_qrcode;
	
	PtFacadeTvAlipayHandler(PtFacadeTv facade, ImageView pt_payment_alipay_qrcode_bk, ImageView pt_payment_alipay_qrcode) {
		super();
		this.facade = facade;
		this.pt_payment_alipay_qrcode_bk = pt_payment_alipay_qrcode_bk;
		this.pt_payment_alipay_qrcode = pt_payment_alipay_qrcode;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// A message that arrives before the facade holds a bitmap leaves both views untouched.
			if(facade.alipayBitmapDrawable!=null){
	        	pt_payment_alipay_qrcode_bk.setBackgroundResource(facade.appResource.getIdentifier("pt_payment_qrcode_bk", "drawable", facade.getGamePackageName()));
	            pt_payment_alipay_qrcode.setBackgroundDrawable(facade.alipayBitmapDrawable);
			}
			break;
		default:
			break;
		}
	}
}
