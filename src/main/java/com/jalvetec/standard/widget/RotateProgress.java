/*
 * Turns an ImageView into a spinning indicator that turns for as long as it is attached to a
 * window.
 */
package com.jalvetec.standard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RotateProgress extends ImageView {

    private RotateAnimation rotateAnimation;

    public RotateProgress(Context context) {
        super(context);
    }

    public RotateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The animation is built only here, so an instance created in code rather than inflated never
     * gets one and stays still. It turns once around its own center every 1500 ms, at even speed,
     * and repeats without end.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1500);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field is kept after detach, so attaching again starts the spin over from zero
        // degrees.
        if (rotateAnimation != null) {
            startAnimation(rotateAnimation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless rotation when the view leaves the window.
        clearAnimation();
    }
}
