/*
 * A StickerView that shows the replace button from each constructor. It draws only through
 * drawRect, without calling the parent's onDraw, and returns false from every touch event, so it
 * never consumes touches.
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 矩形的边框view
 */
public class RectView extends StickerView {

    public RectView(Context context) {
        super(context);
        showReplaceBtn(true);
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        showReplaceBtn(true);
    }

    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showReplaceBtn(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRect(canvas);
    }

    /**
     * Returning false for every event, including ACTION_DOWN, means this view receives no further
     * events in the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
