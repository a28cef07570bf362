/* Stand-in for android-gesture-detectors (not served): working replacement, written from its callers in this project. */
package com.almeros.android.multitouch;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports the turn of the line between the first two fingers. The delta is the previous angle
 * less the current one, in degrees, since the last event the listener consumed.
 */
public class RotateGestureDetector {
    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    private final OnRotateGestureListener mListener;
    private boolean mInProgress;
    private double mPrevAngle;
    private double mCurrAngle;
    private float mFocusX;
    private float mFocusY;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && !mInProgress) {
                    measure(event);
                    mPrevAngle = mCurrAngle;
                    mInProgress = mListener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress && event.getPointerCount() >= 2) {
                    measure(event);
                    if (mListener.onRotate(this)) mPrevAngle = mCurrAngle;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mInProgress && event.getPointerCount() <= 2) {
                    mInProgress = false;
                    mListener.onRotateEnd(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mInProgress = false;
                    mListener.onRotateEnd(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void measure(MotionEvent event) {
        float x0 = event.getX(0), y0 = event.getY(0);
        float x1 = event.getX(1), y1 = event.getY(1);
        mCurrAngle = Math.atan2(y1 - y0, x1 - x0);
        mFocusX = (x0 + x1) / 2f;
        mFocusY = (y0 + y1) / 2f;
    }

    public float getRotationDegreesDelta() {
        double delta = Math.toDegrees(mPrevAngle - mCurrAngle);
        // The short way round: a turn across the -180/180 seam is a small turn, not a whole one.
        if (delta > 180) delta -= 360;
        if (delta < -180) delta += 360;
        return (float) delta;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public boolean isInProgress() {
        return mInProgress;
    }
}
