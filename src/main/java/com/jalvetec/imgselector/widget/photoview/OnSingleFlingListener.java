/*
 * Receives a fling as its two motion events and velocities and returns a boolean result.
 */
package com.jalvetec.imgselector.widget.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY);

}
