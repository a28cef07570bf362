/*
 * Adds scratch-reveal support on top of the path list. createPaths fills the list with parallel
 * diagonal lines that cover a rectangle. makeSrc renders the lines reached so far into a bitmap,
 * which subclasses use as an alpha mask. Call createPaths once the content size is known, drive
 * progress through setLength, then call makeSrc while drawing. All generated lines use mPaint, a
 * red stroke 23 px wide.
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.jalvetec.laihuabase.svg.SVGPath;

public abstract class CreativeScratchBaseView extends CreativePathView {
    /**
     * Replaced in init; every generated line shares this paint.
     */
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint maskPaint;

    protected static final float DEFAULT_PAINT_STROKE = 20f;


    public CreativeScratchBaseView(Context context) {
        super(context);
        init();
    }

    public CreativeScratchBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreativeScratchBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Runs after the parent's own private init, which the parent constructor already called.
     */
    public void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 23 px is 3 px wider than the 20 px spacing between lines, so neighbouring strokes
        // overlap and leave no gaps.
        mPaint.setStrokeWidth(DEFAULT_PAINT_STROKE + 3);
        mPaint.setColor(Color.RED);
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.STROKE);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Bitmap filtering is off for the mask paint.
        maskPaint.setFilterBitmap(false);
    }

    public void createPaths(RectF viewBox) {
        length = 0;
        if (mPaths != null) {
            mPaths.clear();
        }
        if (viewBox != null) {
            // Grows the rectangle by √200 ≈ 14.1 on every side so the lines reach past the content
            // edges.
            float sqrt = (float) Math.sqrt(200.0);//外扩距离
            // Each line joins points offset d·delta along both axes, so consecutive lines are
            // √800/√2 = 20 px apart.
            float delta = (float) Math.sqrt(800.0);//增量,从对角线开始移动,移动到另一条边
            float l = viewBox.left - sqrt;
            float t = viewBox.top - sqrt;
            float r = viewBox.right + sqrt;
            float b = viewBox.bottom + sqrt;
            RectF pathViewBox = new RectF(l, t, r, b);
            int d = 1;
            float[] x_point;
            float[] y_point;
            float x;
            float y;
            // Stops after the line whose offset passes width + height; a 100x50 image grows to
            // about 128.3x78.3, sum 206.6, so d = 8 (offset 226.3) is the last line drawn.
            do {
                x_point = new float[2];
                y_point = new float[2];
                x = d * delta;
                y = d * delta;
                // The start point walks along the top edge, then down the right edge once the
                // offset passes the width.
                if (x > pathViewBox.width()) {//第一个点x坐标
                    //如果超过最右侧,将x坐标定在最右侧
                    x_point[0] = r;
                    x_point[1] = t + x - pathViewBox.width();
                } else {
                    //第一个点在这种情况的坐标,在上侧移动
                    x_point[0] = l + x;
                    x_point[1] = t;
                }
                // The end point walks down the left edge, then along the bottom once the offset
                // passes the height.
                if (y > pathViewBox.height()) {//第二个点y坐标
                    y_point[0] = l + y - pathViewBox.height();
                    y_point[1] = b;
                } else {
                    //第二点在这种情况的坐标,在左侧移动
                    y_point[0] = l;
                    y_point[1] = t + y;
                }
                Path path = new Path();
                // Odd and even lines run in opposite directions, so progress zigzags back and
                // forth.
                if (d % 2 != 0) {//奇数
                    path.moveTo(x_point[0], x_point[1]);
                    path.lineTo(y_point[0], y_point[1]);
                } else {
                    path.moveTo(y_point[0], y_point[1]);
                    path.lineTo(x_point[0], x_point[1]);
                }
                // addPath measures each line, so after the loop length is the sum of all line
                // lengths.
                SVGPath svgPath = new SVGPath(path, mPaint, null);
                addPath(svgPath);
                d++;
            } while (x <= pathViewBox.height() + pathViewBox.width());
        }
    }


    /**
     * Draws every line before index plus the partial mPath with mPaint into a new ARGB bitmap, in
     * untransformed image coordinates; with index -1 only mPath is drawn, a non-positive size
     * gives an empty 1x1 bitmap, and the caller must recycle the result.
     */
    public Bitmap makeSrc(int w, int h) {
        Bitmap bm;
        if (w > 0 && h > 0) {
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bm);//把bitmap放在画布上
            for (int i = index - 1; i > -1; i--) {
                c.drawPath(mPaths.get(i).path, mPaint);
            }
            c.drawPath(mPath, mPaint);
        } else {
            bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return bm;
    }
}
