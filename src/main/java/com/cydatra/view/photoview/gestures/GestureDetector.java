/*
 * Touch events go in through onTouchEvent, and recognised gestures are reported to the registered
 * listener.
 */
package com.cydatra.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
