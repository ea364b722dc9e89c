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

	WechatImageLoader(PtFacadeTv paramPtFacadeTv, String paramString1,
			String paramString2, Handler paramHandler) {
		facade = paramPtFacadeTv;
		wechatUrl = paramString1;
		alipayUrl = paramString2;
		wechatHandler = paramHandler;
	}

	public void run() {
		int i = 0;
		InputStream localInputStream = facade.getImageStream(wechatUrl);
		// retry the download up to 3 times
		while ((i < 3) && (localInputStream == null)) {
			// There is one first attempt plus up to 3 retries, 300 ms apart: at most 4 requests
			// and 900 ms of waiting.
			i++;
			Debug.d("PtTvFacade getImageStreamWithRetry in retry,retry times:"
					+ i + " url:" + wechatUrl);
			try {
				Thread.sleep(300L);
			} catch (InterruptedException localInterruptedException) {
				// An interrupt is only logged, and the retry loop carries on.
				localInterruptedException.printStackTrace();
			}
			localInputStream = facade.getImageStream(wechatUrl);
		}

		// The drawable is stored before the message is sent, so the handler finds it set. If every
		// attempt fails, no message is sent.
		if (localInputStream != null) {
			PtFacadeTv.wechatBitmapDrawable = new BitmapDrawable(
					BitmapFactory.decodeStream(localInputStream));
			wechatHandler.sendEmptyMessage(1);
			try {
				localInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
