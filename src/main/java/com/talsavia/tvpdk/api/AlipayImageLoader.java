/*
 * Fetches an image stream for one fixed URL on whatever thread runs it, retrying when none comes
 * back, decodes it into the static drawable on PtFacadeTv and then sends message 2 to the given
 * Handler.
 */
package com.talsavia.tvpdk.api;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

class AlipayImageLoader implements Runnable {

    private final PtFacadeTv facade;
    private final String alipayUrl;
    private final Handler alipayHandler;

    AlipayImageLoader(PtFacadeTv ptFacadeTv, String url, Handler handler) {
        facade = ptFacadeTv;
        alipayUrl = url;
        alipayHandler = handler;
    }

    public void run() {
        InputStream inputStream = facade.getImageStream(alipayUrl);
        int count = 0;
        // Up to three retries 300 ms apart, so at most four fetches in all; an interrupted sleep
        // is only printed and the loop goes on.
        while (count < 3 && inputStream == null) {
            count++;
            Debug.d("PtTvFacade getImageStreamWithRetry in retry,retry times:"+count+" url:"+alipayUrl);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            inputStream = facade.getImageStream(alipayUrl);
        }
        if (inputStream != null) {
            // The drawable is stored before the message is sent, so the Handler side can read it
            // once message 2 arrives.
            PtFacadeTv.alipayBitmapDrawable = new BitmapDrawable(BitmapFactory
                    .decodeStream(inputStream));
            alipayHandler.sendEmptyMessage(2);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
