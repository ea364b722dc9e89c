/*
 * Draws a payment dialog on a canvas laid out for 1920x1080 and turns remote-control cancel keys
 * into a cancellation. The bitmap constructor supplies the two code bitmaps, title, price, count,
 * display and listener. onDraw reads these on every frame and scales the whole layout down on
 * smaller displays. It draws a purple panel with a white inner box, the title and total, the two
 * bitmaps side by side with captions, and support text. onKeyUp recognises back, escape, select or
 * a listed scan code, hides the dialog through PtFacadeTv, stops its background request and then
 * tells the listener the purchase was cancelled.
 */
package com.talsavia.tvpdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;

import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;

import java.io.InputStream;

class PtDialogView extends View {
	/**
	 * Scan codes that onKeyUp treats as cancel, in addition to the back, escape and select key
	 * codes; hasScanCode checks against this table.
	 */
	private static int[] CANCEL_SCAN_CODES = { 1, 266, 288, 294, 296, 306, 310, 312, 314,
			316, 158, 296 };

	private Context mContext;
	private boolean BIGSIZE = true;
	private InputStream inputstream = null;
	private String title = null;
	private int price;
	private int count;
	/**
	 * Half of the 1920x1080 design size. Every position in onDraw is in this coordinate space, and
	 * the canvas scaling on smaller displays maps it down.
	 */
	private int HALFWIDTH = 1920 / 2;
	private int HALFHEIGHT = 1080 / 2;
	private Bitmap weixinBitmap = null;
	private Bitmap alipayBitmap = null;
	private Display display;
	private Paint paint;
	private PtPurchaseListener<PtReceipt> mListener;

	public PtDialogView(Context context) {
		super(context);
		this.mContext = context;
	}

	public PtDialogView(Context context, Bitmap weixinCodeBitmap,
			Bitmap alipayCodeBitmap, String title, int price, int count,
			Display display, PtPurchaseListener<PtReceipt> mListener) {
		super(context);
		this.mContext = context;
		this.weixinBitmap = weixinCodeBitmap;
		this.alipayBitmap = alipayCodeBitmap;
		this.title = title;
		this.price = price;
		this.count = count;
		this.display = display;
		this.mListener = mListener;
	}

	/**
	 * This constructor leaves both bitmaps and the listener null, so onDraw skips both code blocks
	 * and a cancel key notifies no listener.
	 */
	public PtDialogView(Context context, InputStream inputstream, String title,
			int price, int count, Display display) {
		super(context);
		this.mContext = context;
		this.inputstream = inputstream;
		this.title = title;
		this.price = price;
		this.count = count;
		this.display = display;
	}

	/**
	 * Returns true if the scan code matches any entry in CANCEL_SCAN_CODES; duplicates in the table do no harm.
	 */
	private boolean hasScanCode(int scanCode) {
		boolean has = false;
		for (int x = 0; x < CANCEL_SCAN_CODES.length; x++) {
			if (scanCode == CANCEL_SCAN_CODES[x]) {
				has = true;
			}
		}
		return has;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint = new Paint();
		paint.setAntiAlias(true);

		// Only a display wider than 1800 and taller than 900 gets the layout unscaled. A smaller
		// one, e.g. 1280x720, is drawn at 0.667, which maps the 1920x1080 design to roughly
		// 1280x720.
		if (display.getHeight() > 900 && display.getWidth() > 1800)
			BIGSIZE = true;
		else
			BIGSIZE = false;

		if (BIGSIZE == false)
			canvas.scale(0.667f, 0.667f);

		paint.setColor(Color.rgb(108, 17, 166));
		paint.setTextAlign(Paint.Align.CENTER);

		// The purple panel spans x 500 to 1420 and y 80 to 1030. The white box drawn next sits
		// inside it at x 510 to 1410, y 290 to 740, behind the code bitmaps.
		canvas.drawRoundRect(new RectF(1920 / 2 - 920 / 2, 80, 1920 / 2 + 920
				/ 2, 1080 - 50), 20, 20, paint);
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(510, HALFHEIGHT - 250,
				HALFWIDTH * 2 - 510, HALFHEIGHT + 200), 0, 0, paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(50);
		paint.setTextAlign(Paint.Align.CENTER);
		if (title != null) {
			canvas.drawText(title, HALFWIDTH - title.length() / 2, HALFHEIGHT
					- 380, paint);
		} else {
			canvas.drawText("示例游戏充值包", HALFWIDTH, HALFHEIGHT - 380, paint);
		}
		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		paint.setTextAlign(Paint.Align.CENTER);
		// price times count is shown divided by 100, so price 150 and count 2 display as 3.0. The
		// double result is printed as is, without formatting.
		canvas.drawText("所需金额: " + (price * count * 0.01) + " 元", HALFWIDTH,
				HALFHEIGHT - 330, paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		paint.setColor(Color.rgb(234, 255, 0));
		paint.setTextSize(30);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("请使用手机扫描下方二维码完成支付", HALFWIDTH
				- "请使用手机扫描下方二维码完成支付".length() / 2, HALFHEIGHT - 280, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		paint.setTextAlign(Paint.Align.CENTER);
		if (canvas != null && weixinBitmap != null && paint != null) {
			Matrix matrix = new Matrix();
			Debug.d("weixinBitmap.getWidth():" + weixinBitmap.getWidth()
					+ "weixinBitmap.getHeight()" + weixinBitmap.getHeight());
			// 如果宽度 高度都等于256像素，扩大1.4倍
			if (weixinBitmap.getWidth() == 256
					&& weixinBitmap.getHeight() == 256) {
				matrix.postScale(1.4f, 1.4f);
			} else {
				matrix.postScale(1f, 1f);
			}

			// The scaled copy replaces the field, so a 256x256 bitmap becomes 358x358 on the first
			// draw and is no longer 256 wide on later draws. This keeps the 1.4 scale from
			// compounding on every redraw.
			weixinBitmap = Bitmap.createBitmap(weixinBitmap, 0, 0,
					weixinBitmap.getWidth(), weixinBitmap.getHeight(), matrix,
					true);

			// The right edge of this bitmap sits 20 pixels left of centre (x 940) and the alipay
			// bitmap starts 20 pixels right of it (x 980), both with their tops at y 310. Each
			// caption is centred under its bitmap at y 710.
			canvas.drawBitmap(weixinBitmap, HALFWIDTH - weixinBitmap.getWidth()
					- 20, HALFHEIGHT - 230, paint);
			paint.setColor(Color.rgb(108, 17, 166));
			paint.setTextSize(35);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("微信-发现-扫一扫", HALFWIDTH - weixinBitmap.getWidth()
					/ 2 - 20, HALFHEIGHT + 170, paint);
		}
		if (canvas != null && alipayBitmap != null && paint != null) {
			Matrix matrix = new Matrix();
			Debug.d("alipayBitmap.getWidth():" + alipayBitmap.getWidth()
					+ "alipayBitmap.getHeight()" + alipayBitmap.getHeight());
			// 如果宽度 高度都等于256像素，扩大1.4倍
			if (alipayBitmap.getWidth() == 256
					&& alipayBitmap.getHeight() == 256) {
				matrix.postScale(1.4f, 1.4f);
			} else {
				matrix.postScale(1f, 1f);
			}
			alipayBitmap = Bitmap.createBitmap(alipayBitmap, 0, 0,
					alipayBitmap.getWidth(), alipayBitmap.getHeight(), matrix,
					true);
			canvas.drawBitmap(alipayBitmap, HALFWIDTH + 20, HALFHEIGHT - 230,
					paint);
			paint.setColor(Color.rgb(108, 17, 166));
			paint.setTextSize(35);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("支付宝钱包-扫一扫", HALFWIDTH + alipayBitmap.getWidth()
					/ 2 + 20, HALFHEIGHT + 170, paint);
		}

		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("客服电话: 010-55500100", HALFWIDTH - 300, HALFHEIGHT + 250,
				paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText("QQ: 100000001", HALFWIDTH + 280, HALFHEIGHT + 250, paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("客服邮箱: kf@vendor.example", HALFWIDTH - 300, HALFHEIGHT + 300,
				paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("客服时间: 周一到周日", HALFWIDTH - 300, HALFHEIGHT + 350, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText("9:30-24:00", HALFWIDTH + 150, HALFHEIGHT + 350, paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("示例官网: vendor.example", HALFWIDTH - 300, HALFHEIGHT + 400,
				paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(28);
		paint.setTextAlign(Paint.Align.CENTER);
		// The alpha set here dims the cancel hint and stays on the paint for the two lines that
		// follow. Those lines flank the hint at y 980, from x 600 to 700 and from 1205 to 1305.
		paint.setAlpha(90);
		canvas.drawText("取消支付，请按遥控器或者手柄返回键", HALFWIDTH - "取消支付，请按遥控器或者手柄返回键".length()
				/ 2, HALFHEIGHT + 450, paint);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawLine(600, HALFHEIGHT + 440, 700, HALFHEIGHT + 440, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawLine(1205, HALFHEIGHT + 440, 1305, HALFHEIGHT + 440, paint);
	}

	/**
	 * Returns false when the key cancels the dialog and true for every other key. On cancel, the
	 * dialog is hidden and the background request stopped before the listener's onCancel runs, so
	 * the listener is told last.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		if ((KeyEvent.KEYCODE_ESCAPE == event.getKeyCode())
				|| (KeyEvent.KEYCODE_BACK == event.getKeyCode())
				|| (KeyEvent.KEYCODE_ESCAPE == event.getKeyCode())
				|| (KeyEvent.KEYCODE_BUTTON_SELECT == event.getKeyCode())
				|| hasScanCode(event.getScanCode())) {
			PtFacadeTv.getInstance().hideAndDismissing();
			PtFacadeTv.getInstance().stopBkgroundRequest(true);
			if (mListener != null) {
				mListener.onCancel();
			}
			flag = false;
		}
		return flag;
	}
}
