/*
 * Image view that clips its drawing to a rounded rectangle inside its padding, using either one
 * uniform radius or four per-corner radii from styled attributes. It can also zoom the image
 * content about the view centre. The constructor decides once which radius mode applies. Each
 * onDraw rebuilds the clip path from the current size and radii before the superclass draws the
 * image.
 */
package com.jalvetec.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvetec.framework.R;

public class RoundRectImageView extends AppCompatImageView {
    /**
     * Zoom factor for the image content; only values above 1 have any effect.
     */
    private float scaleSize = 1f;

    private final Path path = new Path();
    private final RectF rectF = new RectF();
    //判断是否自定义四个角的圆角，默认false
    private boolean respectiveFirst = false;

    private float[] radius = null;

    //圆角弧度
    private int cornerSize;
    //四个角弧度
    private int leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageViewCorner,
                defStyleAttr, 0);
        cornerSize = mTypedArray.getDimensionPixelSize(R.styleable.RoundRectImageViewCorner_corner_size, 1);
        scaleSize = mTypedArray.getFloat(R.styleable.RoundRectImageViewCorner_scale_size, 1f);

        leftTopRadius = mTypedArray.getDimensionPixelSize(R.styleable.RoundRectImageViewCorner_corner_size_left_top, 0);
        leftBottomRadius = mTypedArray.getDimensionPixelSize(R.styleable.RoundRectImageViewCorner_corner_size_left_bottom, 0);
        rightTopRadius = mTypedArray.getDimensionPixelSize(R.styleable.RoundRectImageViewCorner_corner_size_right_top, 0);
        rightBottomRadius = mTypedArray.getDimensionPixelSize(R.styleable.RoundRectImageViewCorner_corner_size_right_bottom, 0);
        // Per-corner mode is used when any of the four corner attributes is non-zero, and the
        // uniform cornerSize (default 1px) is then ignored.
        respectiveFirst = leftTopRadius != 0 || rightTopRadius != 0 || rightBottomRadius != 0 || leftBottomRadius != 0;


        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        int width = getWidth();
        int height = getHeight();
        // The clip rectangle excludes padding, so a 100x100 view with 10px padding on every side
        // clips to 10,10 through 90,90.
        rectF.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        if (respectiveFirst) {
            path.addRoundRect(rectF, getRadius(), Path.Direction.CW);
        } else {
            path.addRoundRect(rectF, cornerSize, cornerSize, Path.Direction.CW);
        }
        // The clip is set before save, so restore undoes only the scale and the clip stays in
        // force for the image drawn below.
        canvas.clipPath(path);
        canvas.save();
        if (scaleSize > 1f) {
            canvas.scale(scaleSize, scaleSize, getWidth()/ 2f, getHeight()/ 2f);
        }
        super.onDraw(canvas);
        canvas.restore();
    }


    /**
     * Used from the next onDraw onward, and only in uniform-radius mode.
     */
    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }

    public int getCornerSize() {
        return cornerSize;
    }

    /**
     * Fills one reused eight-value array with x/y radius pairs in the order Path.addRoundRect
     * expects: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] getRadius() {
        if (null == radius) {
            radius = new float[8];
        }
        radius[0] = leftTopRadius;
        radius[1] = leftTopRadius;
        radius[2] = rightTopRadius;
        radius[3] = rightTopRadius;
        radius[4] = rightBottomRadius;
        radius[5] = rightBottomRadius;
        radius[6] = leftBottomRadius;
        radius[7] = leftBottomRadius;
        return radius;
    }
}
