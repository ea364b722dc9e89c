/*
 * Fetches one image through the facade with a short retry loop and decodes it into a
 * BitmapDrawable. It stores the drawable in a static field on PtFacadeTv, then sends an empty
 * message to the given Handler so the receiving thread can read that field. The static write
 * happens before the send, so a handler that reads the field on message 1 or 2 sees the new
 * drawable.
 */
package com.talsavia.tvpdk.api;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

class QrcodeImageLoader implements Runnable {
    final PtFacadeTv facade;
    private final String url;
    private final int type;
    private final Handler mHandler;

    QrcodeImageLoader(PtFacadeTv facade, String url, int type, Handler mHandler) {
        this.facade = facade;
        this.url = url;
        this.type = type;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        // One try plus up to 3 retries 300 ms apart: at most 4 fetches and about 900 ms of sleep,
        // so keep this off the UI thread.
        int i = 0;
        InputStream pic_is = facade.getImageStream(url);
        while (i < 3 && pic_is == null) {
            i++;
            Debug.d("PtTvFacade getImageStreamWithRetry in retry,retry times:" + i + " url:" + url);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            pic_is = facade.getImageStream(url);
        }
        if (pic_is != null) {
            // BitmapFactory.decodeStream returns null for data it cannot decode, and nothing here
            // checks for that before the drawable is stored and the message is sent.
            BitmapDrawable bDrawable = new BitmapDrawable(BitmapFactory.decodeStream(pic_is));
            // Types 1 and 2 each set their drawable and send a message of the same number; another
            // type or a failed fetch sends nothing.
            if (1 == type) {
                PtFacadeTv.wechatBitmapDrawable = bDrawable;
                mHandler.sendEmptyMessage(1);
            } else if (2 == type) {
                PtFacadeTv.alipayBitmapDrawable = bDrawable;
                mHandler.sendEmptyMessage(2);
            }
            try {
                pic_is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Debug.d("PtTvFacade getImageStreamWithRetry a retry,retry times:" + i + " url:" + url);
    }
}
