/*
 * Lets a touch handler receive raw motion events, report whether a scale gesture is active, and
 * take a listener.
 */
package com.valvatec.mod.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);
    public boolean isScaling();
    public void setOnGestureListener(OnGestureListener listener);


}
