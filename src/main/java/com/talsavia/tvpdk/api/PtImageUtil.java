/*
 * Decodes an image resource into a Bitmap and wraps it in a BitmapDrawable that keeps the
 * Resources for density scaling.
 */
package com.talsavia.tvpdk.api;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Plain drawables and bitmaps by resource id.
 */
class PtImageUtil {

	/**
	 * Null when the id is 0 or the resource cannot be decoded.
	 */
	static Bitmap createDefaultIconBitmap(Resources res, int resId) {
		return BitmapFactory.decodeResource(res, resId);
	}

	static Drawable createDefaultIconDrawable(Resources res, int resId) {
		Bitmap bitmap = createDefaultIconBitmap(res, resId);
		// A failed decode gives null instead of an empty drawable, so callers must check the
		// result.
		return bitmap == null ? null : new BitmapDrawable(res, bitmap);
	}
}
