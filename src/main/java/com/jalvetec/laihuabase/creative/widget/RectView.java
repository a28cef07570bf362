/*
 * Shape sticker that paints only through the inherited drawRect and ignores all touch input, so it
 * cannot be selected or dragged.
 */
package com.jalvetec.laihuabase.creative.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 形状控件
 */

public class RectView extends StickerView {
    public RectView(Context context) {
        super(context);
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super.onDraw is not called, so the rectangle is the only thing painted.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawRect(canvas);
    }

    /**
     * 不响应触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
