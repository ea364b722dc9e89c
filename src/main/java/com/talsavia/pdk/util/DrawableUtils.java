/*
 * Builds Android drawables and color lists in code instead of XML: state selectors that switch
 * between two supplied drawables, ShapeDrawables built on RoundRectShape with per-corner radii, a
 * solid GradientDrawable, and bitmaps painted through a Canvas and wrapped in a BitmapDrawable.
 * All methods are static and independent of each other. Each call allocates fresh Paint, shape and
 * bitmap objects, so no results share state. Bitmap-backed results have the fixed pixel size given
 * by width and height. Shape-backed results are resized to whatever bounds they are later given.
 */
package com.talsavia.pdk.util;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

public class DrawableUtils
{
  public static ColorStateList createColorStateList(int normalColor, int selectedColor)
  {
    // ColorStateList returns the colour of the first state set the view's state matches, so the
    // selected entry must come before the empty set, which matches every state and acts as the
    // fallback; a selected view gets selectedColor and any other view gets normalColor.
    return new ColorStateList(new int[][] { { android.R.attr.state_selected }, new int[0] }, new int[] { selectedColor, normalColor });
  }

  /**
   * Produces a single solid fill, with cornerRadius in pixels applied equally to all four corners.
   */
  public static GradientDrawable createDrawable(int color, int unused, int cornerRadius)
  {
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    gradientDrawable.setColor(color);
    gradientDrawable.setCornerRadius(cornerRadius);
    return gradientDrawable;
  }

  public static StateListDrawable createFocusedSelector(Drawable normalDrawable, Drawable focusedDrawable)
  {
    StateListDrawable stateListDrawable = new StateListDrawable();

    // Entries are tried in insertion order. A view that is both focused and enabled gets
    // focusedDrawable; any other enabled view, and through the empty catch-all set also a disabled
    // one, gets normalDrawable.
    stateListDrawable.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled }, focusedDrawable);
    stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
    stateListDrawable.addState(new int[0], normalDrawable);
    return stateListDrawable;
  }
  
  public static Drawable createHalfRoundRectDrawable(int radius, float innerRadius, int color) {
	    Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setStyle(Paint.Style.FILL_AND_STROKE);
	    paint.setColor(color);

	    // RoundRectShape reads eight values as x/y radius pairs for the corners in clockwise order
	    // from top-left. Zeros in slots 0-3 keep the top-left and top-right corners square, and
	    // radius in slots 4-7 rounds the bottom-right and bottom-left; for example, radius 10
	    // gives a shape with a flat top edge and 10px rounded bottom corners.
	    float outerRadii[] = new float[8];
	    
	    outerRadii[0] = 0;
	    outerRadii[1] = 0;
	    outerRadii[2] = 0;
	    outerRadii[3] = 0;
	    
	    outerRadii[4] = radius;
	    outerRadii[5] = radius;
	    outerRadii[6] = radius;
	    outerRadii[7] = radius;
	    
	    float innerRadii[] = new float[8];
	    
		innerRadii[0] = innerRadius;
		innerRadii[1] = innerRadius;
		innerRadii[2] = innerRadius;
		innerRadii[3] = innerRadius;
		innerRadii[4] = innerRadius;
		innerRadii[5] = innerRadius;
		innerRadii[6] = innerRadius;
		innerRadii[7] = innerRadius;

	    // With a null inset there is no inner rectangle, so innerRadii leaves the filled outline
	    // unchanged.
	    RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, innerRadii);

	    // A ShapeDrawable draws with its own Paint, so colour, anti-aliasing and style must be set
	    // through getPaint().
	    ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
	    shapeDrawable.getPaint().setColor(color);
	    shapeDrawable.getPaint().setAntiAlias(true);
	    shapeDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

	    return shapeDrawable;
	  }
  
  /**
   * Strokes the border of a width x height bitmap in color and returns it at that fixed pixel
   * size. The stroke is centred on the bitmap's edges, so only its inner half lands on pixels;
   * strokeWidth 4 leaves a visible 2px border.
   */
  public static Drawable createRectBoundDrawable(int width, int height, int strokeWidth, int color) {
	    Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setColor(color);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeWidth(strokeWidth);

	    // ARGB_4444 keeps an alpha channel, at 4 bits per channel, so the pixels inside the border
	    // stay transparent.
	    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
	    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

	    Path path = new Path();
	    path.moveTo(0.0F, 0.0F);
	    path.lineTo(width, 0.0F);
	    path.lineTo(width, height);
	    path.lineTo(0.0F, height);
	    path.lineTo(0.0F, 0.0F);
	    path.close();

	    Canvas canvas = new Canvas(bitmap);
	    RectF rect = new RectF(0.0F, 0.0F, width, height);
	    // The new bitmap is fully transparent, so the destination alpha is zero and DST_ATOP
	    // leaves the stroke's own colour and alpha where it draws.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
	    canvas.drawPath(path, paint);
	    bitmapDrawable.draw(canvas);
	    return bitmapDrawable;
	  }
  
  /**
   * The returned rectangle takes its drawn size from the bounds set on it later, not from width
   * and height.
   */
  public static Drawable createRectShapeDrawable(int width, int height)
  {
    RectShape rectShape = new RectShape();
    Paint paint = new Paint();
    paint.setColor(Color.BLACK);
    Canvas canvas = new Canvas();
    canvas.drawRect(new Rect(0, 0, width, height), paint);
    rectShape.draw(canvas, paint);
    return new ShapeDrawable(rectShape);
  }
  
  public static Drawable createRoundRectBoundDrawable(int width, int height, int radius, int strokeWidth, int color)
  {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(color);
    // Every corner of the outer outline is rounded by radius.
    float[] outerRadii = new float[8];
    outerRadii[0] = radius;
    outerRadii[1] = radius;
    outerRadii[2] = radius;
    outerRadii[3] = radius;
    outerRadii[4] = radius;
    outerRadii[5] = radius;
    outerRadii[6] = radius;
    outerRadii[7] = radius;
    float[] innerRadii = new float[8];
    // Inner corners use radius - strokeWidth so the ring keeps an even thickness around the
    // curves; radius 12 with strokeWidth 2 gives inner corners of 10.
    innerRadii[0] = (radius - strokeWidth);
    innerRadii[1] = (radius - strokeWidth);
    innerRadii[2] = (radius - strokeWidth);
    innerRadii[3] = (radius - strokeWidth);
    innerRadii[4] = (radius - strokeWidth);
    innerRadii[5] = (radius - strokeWidth);
    innerRadii[6] = (radius - strokeWidth);
    innerRadii[7] = (radius - strokeWidth);
    RectF inset = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
    RoundRectShape roundRectShape = new RoundRectShape(outerRadii, inset, innerRadii);
    ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
    shapeDrawable.getPaint().setColor(color);
    shapeDrawable.getPaint().setAntiAlias(true);
    // In STROKE style the ring's path is outlined with a line strokeWidth wide instead of being
    // filled.
    shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
    shapeDrawable.getPaint().setStrokeWidth(strokeWidth);
    return shapeDrawable;
  }
  
  public static StateListDrawable createSelectSelector(Drawable normalDrawable, Drawable selectedDrawable)
  {
    StateListDrawable stateListDrawable = new StateListDrawable();
    // The selected entry is added before the empty set, which matches any state and would
    // otherwise hide it.
    stateListDrawable.addState(new int[] { android.R.attr.state_selected }, selectedDrawable);
    stateListDrawable.addState(new int[0], normalDrawable);
    return stateListDrawable;
  }
  
  public static StateListDrawable createSelector(Drawable normalDrawable, Drawable pressedDrawable)
  {
    StateListDrawable stateListDrawable = new StateListDrawable();
    // pressedDrawable covers a view that is pressed while enabled and any focused view, even a
    // disabled one. Because the first match wins, a view that is pressed but disabled and not
    // focused gets normalDrawable.
    stateListDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedDrawable);
    stateListDrawable.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
    stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
    stateListDrawable.addState(new int[0], normalDrawable);
    return stateListDrawable;
  }

  public static Drawable createWholeRoundRectDrawable(int radius, float innerRadius, int color)
  {
    // Works like createHalfRoundRectDrawable except that radius rounds all four corners;
    // innerRadius again has no effect because the inset is null.
    float[] outerRadii = new float[8];
    outerRadii[0] = radius;
    outerRadii[1] = radius;
    outerRadii[2] = radius;
    outerRadii[3] = radius;
    outerRadii[4] = radius;
    outerRadii[5] = radius;
    outerRadii[6] = radius;
    outerRadii[7] = radius;
    float[] innerRadii = new float[8];
    innerRadii[0] = innerRadius;
    innerRadii[1] = innerRadius;
    innerRadii[2] = innerRadius;
    innerRadii[3] = innerRadius;
    innerRadii[4] = innerRadius;
    innerRadii[5] = innerRadius;
    innerRadii[6] = innerRadius;
    innerRadii[7] = innerRadius;
    RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, innerRadii);
    ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
    shapeDrawable.getPaint().setColor(color);
    shapeDrawable.getPaint().setAntiAlias(true);
    shapeDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    return shapeDrawable;
  }
  
  public static Drawable drawRectDrawable(int width, int height, int color)
  {
    // Slots alternate x and y radius for each corner, so each corner gets x radius width and y
    // radius height.
    float[] outerRadii = new float[8];
    outerRadii[0] = width;
    outerRadii[1] = height;
    outerRadii[2] = width;
    outerRadii[3] = height;
    outerRadii[4] = width;
    outerRadii[5] = height;
    outerRadii[6] = width;
    outerRadii[7] = height;
    RectF rect = new RectF(2.0F, 2.0F, width - 2, height - 2);
    RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
    Canvas canvas = new Canvas();
    canvas.drawRGB(41, 42, 43);
    Paint paint = new Paint();
    paint.setColor(Color.RED);
    canvas.drawRoundRect(rect, 15.0F, 15.0F, paint);
    ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
    // The fill colour of the returned shape is color, applied at whatever bounds the shape
    // receives.
    shapeDrawable.getPaint().setColor(color);
    shapeDrawable.draw(canvas);
    return shapeDrawable;
  }
  
  /**
   * Paints a rounded rectangle with 15px corners into a width x height ARGB_8888 bitmap.
   */
  public static Drawable drawRectDrawable(int width, int height, int backgroundColor, int fillColor, boolean filled)
  {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // When filled is true, the rectangle is filled with fillColor over a transparent background.
    // When it is false, fillColor is ignored: backgroundColor floods the whole bitmap, and the
    // rectangle is outlined with a 1px stroke.
    if (filled)
    {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(fillColor);
    }
    else
    {
      paint.setStyle(Paint.Style.STROKE);
      // An alpha of 153 out of 255 makes the outline about 60% opaque dark grey.
      paint.setColor(Color.argb(153, 51, 51, 51));
      canvas.drawColor(backgroundColor);
    }
    paint.setStrokeWidth(1.0F);
    RectF rect = new RectF(0.0F, 0.0F, width, height);
    canvas.drawRoundRect(rect, 15.0F, 15.0F, paint);
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    return new BitmapDrawable(bitmap);
  }
  
  /**
   * Behaves like drawRectDrawable's five-argument form, except that the corner radius is scale *
   * 15; scale 2 gives 30px corners, and scale 0 gives square corners.
   */
  public static Drawable drawRoundRectDrawable(int width, int height, int backgroundColor, float scale, int fillColor, boolean filled)
  {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    if (filled)
    {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(fillColor);
    }
    else
    {
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(Color.argb(153, 51, 51, 51));
      canvas.drawColor(backgroundColor);
    }
    paint.setStrokeWidth(1.0F);
    RectF rect = new RectF(0.0F, 0.0F, width, height);
    canvas.drawRoundRect(rect, scale * 15.0F, scale * 15.0F, paint);
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    return new BitmapDrawable(bitmap);
  }

  /**
   * Draws only text, with no background, onto a transparent width x height bitmap and wraps it in
   * a BitmapDrawable.
   */
  public static Drawable getImageButtonDrawable(int width, int height, int color, float textSize, String text, int textY)
  {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    Paint paint = new Paint();
    paint.setColor(color);
    // Setting alpha after setColor replaces any alpha carried by color with 220, so the text is
    // always about 86% opaque.
    paint.setAlpha(220);
    paint.setStrokeWidth(2.0F);
    paint.setTextSize(textSize);
    paint.setTextAlign(Paint.Align.CENTER);
    // With Align.CENTER, x is the middle of the text, and integer division puts it at 50 for width
    // 101. textY is the baseline, not the top edge of the glyphs.
    canvas.drawText(text, width / 2, textY, paint);
    return new BitmapDrawable(bitmap);
  }
}
