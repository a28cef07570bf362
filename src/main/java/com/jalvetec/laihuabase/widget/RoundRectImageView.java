/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view. The corner
 * radius comes from the corner_size attribute, which defaults to 1 px, or from setCornerSize.
 * Below API 18 the view draws through a software layer, because clipping to a path is not
 * supported with hardware acceleration on those versions.
 */
package com.jalvetec.laihuabase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.laihuabase.R;

public class RoundRectImageView extends AppCompatImageView {

    private int cornerSize;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView, defStyleAttr, 0);
        cornerSize = typedArray.getDimensionPixelSize(R.styleable.RoundRectImageView_corner_size, 1);
        typedArray.recycle();
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        // The rectangle is rebuilt from the current size on every draw, so the clip follows any
        // resize.
        RectF rectF = new RectF(0, 0, w, h);
        path.addRoundRect(rectF, cornerSize, cornerSize, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    /**
     * This does not invalidate the view, so the new radius only shows on the next draw.
     */
    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }
}
