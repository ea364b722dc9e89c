/*
 * Fetches the WeChat QR image through the facade, retrying while the stream is null, and passes
 * the decoded picture to the UI in two steps: it writes the static PtFacadeTv.wechatBitmapDrawable
 * and then sends message 1 to the given Handler, which WechatQrcodeHandler reads on its looper.
 */
package com.talsavia.tvpdk.api;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads the WeChat QR code image and hands it to wechatHandler as message 1.
 */
class  WechatImageLoader implements Runnable {
	private final PtFacadeTv facade;
	private final String wechatUrl;
	private final String alipayUrl;
	private final Handler wechatHandler;

	WechatImageLoader(PtFacadeTv ptFacadeTv, String wechatImageUrl,
			String alipayImageUrl, Handler handler) {
		facade = ptFacadeTv;
		wechatUrl = wechatImageUrl;
		alipayUrl = alipayImageUrl;
		wechatHandler = handler;
	}

	/**
	 * Blocks on the network calls and on up to 900 ms of sleep, so running it on the handler's own
	 * looper thread would stall that thread.
	 */
	public void run() {
		int count = 0;
		InputStream inputStream = facade.getImageStream(wechatUrl);
		// retry the download up to 3 times
		while ((count < 3) && (inputStream == null)) {
			// There is one first attempt plus up to 3 retries, 300 ms apart: at most 4 requests
			// and 900 ms of waiting.
			count++;
			Debug.d("PtTvFacade getImageStreamWithRetry in retry,retry times:"
					+ count + " url:" + wechatUrl);
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
				// An interrupt is only logged, and the retry loop carries on.
				e.printStackTrace();
			}
			inputStream = facade.getImageStream(wechatUrl);
		}

		// The drawable is stored before the message is sent, so the handler finds it set. If every
		// attempt fails, no message is sent.
		if (inputStream != null) {
			PtFacadeTv.wechatBitmapDrawable = new BitmapDrawable(
					BitmapFactory.decodeStream(inputStream));
			wechatHandler.sendEmptyMessage(1);
			try {
				// The stream is closed only after decoding has read it; a failed fetch leaves
				// nothing to close.
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
