/* Stand-in for RxFFmpeg (not served): working replacement; the player plays through android.media.MediaPlayer. Written from its callers in this project. */
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

/** The player's surface; while touch is enabled, a pinch zooms it. */
public class ScaleTextureView extends TextureView {
    private boolean mEnabledTouch = true;
    private final ScaleGestureDetector mScaleDetector;

    public ScaleTextureView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setEnabledTouch(boolean enabledTouch) {
        mEnabledTouch = enabledTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabledTouch) return super.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        return true;
    }
}
