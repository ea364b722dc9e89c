/*
 * Applies the QR image that WechatImageLoader stored in a PtFacadeTv static once the loader's
 * message 1 arrives; the loader must write the field before sending, as it does, or this handler
 * sees null and changes nothing.
 */
package com.talsavia.tvpdk.api;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Shows the downloaded WeChat QR code on the looper of the thread that created this handler. Only
 * message 1 is handled; every other code is ignored.
 */
class  WechatQrcodeHandler extends Handler {
	private final PtFacadeTv facade;
	private final ImageView pt_payment_wechat_qrcode_bk;
	private final ImageView pt_payment_wechat_qrcode;

	WechatQrcodeHandler(PtFacadeTv ptFacadeTv, ImageView qrcodeBk,
			ImageView qrcodeView) {
		facade = ptFacadeTv;
		pt_payment_wechat_qrcode_bk = qrcodeBk;
		pt_payment_wechat_qrcode = qrcodeView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 1:
			// the WeChat QR code image has been downloaded
			if (PtFacadeTv.wechatBitmapDrawable != null) {
				// The frame background is looked up by name in the game's package; getIdentifier
				// returns 0 when the name is missing, and a resource of 0 clears the background
				// instead of failing.
				pt_payment_wechat_qrcode_bk
						.setBackgroundResource(PtFacadeTv.appResource
								.getIdentifier("pt_payment_qrcode_bk",
										"drawable",
										facade.getGamePackageName()));
				pt_payment_wechat_qrcode
						.setBackgroundDrawable(PtFacadeTv.wechatBitmapDrawable);
			}
		}
	}
}
