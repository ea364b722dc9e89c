/*
 * Draws one frame of a full-screen loading animation: a background drawable stretched over the
 * whole display, with a frame bitmap centred on top. The caller chooses the frame with
 * setImgCount, and each onDraw resolves the matching drawable by name and decodes both images
 * afresh.
 */
package com.talsavia.tvpdk.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Display;
import android.view.View;

import java.io.InputStream;

public class PtDialogViewLoading extends View {
    private Context mContext;
    private Display display;
    private boolean BIGSIZE = true;
    private InputStream inputstream = null;
    private String title = null;
    private int price;
    private int count;
    private int HALFWIDTH = 1920 / 2;
    private int HALFHEIGHT = 1080 / 2;
    private static final int RoundRect = 5;

    private int imgcount =0;
    private Paint paint;
    private Resources resource;
    private Matrix matrix = null;
    private int screenType;

    public PtDialogViewLoading(Context context, Display display, int type) {
        super(context);
        this.mContext = context;
        this.display = display;
        this.screenType = type;
        resource = mContext.getResources();
    }

    /**
     * Looks up a drawable by resource name in the app's own package and builds the bitmap through
     * PtImageUtil, so frames are found by name rather than by generated ids.
     */
    private Bitmap getBitmapByName(String name) {
        if (resource == null) {
            resource = mContext.getResources();
        }
        int id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return PtImageUtil.createDefaultIconBitmap(mContext.getResources(), id);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        matrix = new Matrix();
        paint.setAntiAlias(true);
        Resources res = mContext.getResources();
        paint.setTextAlign(Paint.Align.CENTER);
        //loading样式
        Bitmap bitmap;

        // Index 0 and index 6 both show the first frame, and 1 to 5 show frames two to six. Any
        // other value leaves bitmap null, and then nothing is drawn, not even the background.
        if (imgcount == 0 || 6 == imgcount){
            bitmap = getBitmapByName("pt_payment_loading_l1");
        } else if (1 == imgcount){
            bitmap = getBitmapByName("pt_payment_loading_l2");
        } else if (2 == imgcount){
            bitmap = getBitmapByName("pt_payment_loading_l3");
        } else if (3 == imgcount){
            bitmap = getBitmapByName("pt_payment_loading_l4");
        } else if (4 == imgcount){
            bitmap = getBitmapByName("pt_payment_loading_l5");
        } else if (5 == imgcount){
            bitmap = getBitmapByName("pt_payment_loading_l6");
        } else{
            bitmap = null;
        }

        if(bitmap!=null){
            int ph = bitmap.getHeight();
            int pw = bitmap.getWidth();
            int dh = display.getHeight();
            int dw = display.getWidth();

            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            RectF rect=new RectF(0,0, dw, dh);
            int bkid=  getResources().getIdentifier("pt_payment_loading_bk", "drawable", mContext.getPackageName());
            Bitmap bkbitmap=BitmapFactory.decodeResource(getResources(), bkid);
            canvas.drawBitmap(bkbitmap, null, rect, null);

            paint.setAlpha(255);
            // Centres the frame on the display, e.g. a 200x200 frame on a 1920x1080 display lands
            // at (860, 440).
            canvas.drawBitmap(bitmap, (dw-pw)/2, (dh-ph)/2, paint);
        }
    }

    /**
     * Only stores the index. The new frame appears the next time the view is drawn, so the caller
     * has to invalidate the view after setting it.
     */
    public void setImgCount(int count){
        imgcount = count;
    }

}
