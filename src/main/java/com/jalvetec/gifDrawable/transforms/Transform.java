/*
 * Contract with two callbacks: one draws a bitmap frame onto a canvas using a given paint, the
 * other receives new bounds.
 */
package com.jalvetec.gifDrawable.transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface Transform {
    void onDraw(Canvas canvas, Paint paint, Bitmap frame);

    void onBoundsChange(Rect bounds);

}
