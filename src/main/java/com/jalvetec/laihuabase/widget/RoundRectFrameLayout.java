/*
 * Clips everything this FrameLayout draws for its children to a rounded rectangle covering the
 * whole view. The constructor reads one shared corner size and four per-corner radii from XML
 * attributes. On each dispatchDraw the path is rebuilt from getRadius. getRadius uses a corner's
 * own radius when it is nonzero and the shared size otherwise. The setters only store values and
 * do not invalidate, so a change appears on the next redraw.
 */
package com.jalvetec.laihuabase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvetec.kt.module.base.R;

public class RoundRectFrameLayout extends FrameLayout {
    /**
     * Reused on every draw so no path or rect is allocated per frame.
     */
    private final Path path = new Path();
    private final RectF rectF = new RectF();
    /**
     * Fallback radius for any corner whose own radius is 0.
     */
    private int cornerSize;
    private int leftTopRadius;
    private int leftBottomRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    /**
     * Allocated lazily. Holds x/y radius pairs in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    private float[] radius = null;

    public RoundRectFrameLayout(Context context) {
        this(context, null);
    }

    public RoundRectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoundRectFrameLayout, defStyleAttr, 0);
        // Defaults to 1 px. Each per-corner default of 0 means "use cornerSize".
        cornerSize = arr.getDimensionPixelSize(R.styleable.RoundRectFrameLayout_frameCornerSize, 1);
        leftTopRadius = arr.getDimensionPixelSize(R.styleable.RoundRectFrameLayout_frameCornerSizeLeftTop, 0);
        leftBottomRadius = arr.getDimensionPixelSize(R.styleable.RoundRectFrameLayout_frameCornerSizeLeftBottom, 0);
        rightTopRadius = arr.getDimensionPixelSize(R.styleable.RoundRectFrameLayout_frameCornerSizeRightTop, 0);
        rightBottomRadius = arr.getDimensionPixelSize(R.styleable.RoundRectFrameLayout_frameCornerSizeRightBottom, 0);
        arr.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without reset, the previous frame's rounded rect would stay in the path.
        path.reset();

        int width = getWidth();
        int height = getHeight();

        // Local coordinates from 0, so padding is ignored and the clip covers the full bounds.
        rectF.set(0, 0, width, height);
        path.addRoundRect(rectF, getRadius(), Path.Direction.CW);
        // Clipping must happen before super.dispatchDraw so the children are cut. The view's own
        // background is drawn outside dispatchDraw and is not clipped here.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
    }

    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
    }

    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
    }

    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
    }

    private float[] getRadius() {
        if (radius == null) {
            radius = new float[8];
        }
        // Example: with cornerSize 10, leftTopRadius 0 and rightTopRadius 20, the first four
        // values are 10, 10, 20, 20. A corner can only be square if cornerSize is 0 too.
        radius[0] = (leftTopRadius == 0) ? cornerSize : leftTopRadius;
        radius[1] = (leftTopRadius == 0) ? cornerSize : leftTopRadius;
        radius[2] = (rightTopRadius == 0) ? cornerSize : rightTopRadius;
        radius[3] = (rightTopRadius == 0) ? cornerSize : rightTopRadius;
        radius[4] = (rightBottomRadius == 0) ? cornerSize : rightBottomRadius;
        radius[5] = (rightBottomRadius == 0) ? cornerSize : rightBottomRadius;
        radius[6] = (leftBottomRadius == 0) ? cornerSize : leftBottomRadius;
        radius[7] = (leftBottomRadius == 0) ? cornerSize : leftBottomRadius;
        return radius;
    }
}
