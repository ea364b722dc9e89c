/*
 * A RelativeLayout that forwards generic motion events to its Activity, and offers each key event
 * first to a static method found by name at run time.
 */
package com.talsavia.pdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

public class KeyEventLayout extends RelativeLayout{

	private Context context;
	public KeyEventLayout(Context context) {
		super(context);
		this.context = context;
	}

	
	/**
	 * Requires the constructor's context to be an Activity.
	 */
	@Override
    public boolean dispatchGenericMotionEvent(MotionEvent e) {
        // dispatch it to whatever activity we are current re-directed to.
        return ((Activity)context).dispatchGenericMotionEvent(e);
    }
	
@Override
public boolean dispatchKeyEvent(KeyEvent event) {
    boolean res = false;
	try
    {
        Class<?> clz = Class.forName("com.talsavia.ptsdk.i.IReflect");
		Method key = clz.getMethod("key", KeyEvent.class);
        // The null receiver means key must be static. Any failure, including a missing class or a
        // null result that cannot be unboxed, lands in the catch, and the event takes the normal
        // path.
        res = (Boolean) key.invoke(null, event);	
		if (res)
		{
			return true;
		}
		return super.dispatchKeyEvent(event);
    }
    catch (Exception e)
    {
        return super.dispatchKeyEvent(event);
    }
}
	
}
