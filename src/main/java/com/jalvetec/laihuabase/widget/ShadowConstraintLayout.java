/*
 * ConstraintLayout that paints a blurred shadow shape behind its children. The color, blur radius
 * and corner radius come from XML attributes, with fallbacks of a translucent black, 0 and 0. A
 * paint is built only when the blur radius is positive. dispatchDraw then paints the shadow before
 * the children are drawn.
 */
package com.jalvetec.laihuabase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.laihuabase.R;

public class ShadowConstraintLayout extends ConstraintLayout {

    private Paint mPaint;
    private BlurMaskFilter mBlurMaskFilter;
    private int mShadowColor;
    private int mShadowRadius;
    private int mRoundRadius;
    private static final String TAG = "ShadowConstraintLayout";

    public ShadowConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This default stays in place unless the shadowColor attribute is present.
        mShadowColor = Color.parseColor("#25000000");
        mShadowRadius = 0;
        mRoundRadius = 0;
        init(attrs);
    }

    public ShadowConstraintLayout(Context context) {
        this(context, null);
    }

    public ShadowConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowConstraintLayout);
            if (typedArray.hasValue(R.styleable.ShadowConstraintLayout_shadowColor)) {
                mShadowColor = typedArray.getColor(R.styleable.ShadowConstraintLayout_shadowColor, mShadowColor);
            }
            if (typedArray.hasValue(R.styleable.ShadowConstraintLayout_shadowRadius)) {
                mShadowRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowConstraintLayout_shadowRadius, 0);
            }
            if (typedArray.hasValue(R.styleable.ShadowConstraintLayout_roundRadius)) {
                mRoundRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowConstraintLayout_roundRadius, 0);
            }
            typedArray.recycle();
        }
        // BlurMaskFilter is not applied under hardware acceleration, so the layer is switched to
        // software rendering.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // With a zero radius mPaint stays null, and dispatchDraw draws only the children.
        if (mShadowRadius > 0) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(mShadowColor);
            // OUTER keeps the blur outside the shape, so the filled shape itself is not darkened.
            mBlurMaskFilter = new BlurMaskFilter(mShadowRadius, BlurMaskFilter.Blur.OUTER);
            mPaint.setMaskFilter(mBlurMaskFilter);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // shadow is drawn before the children
        if (mPaint != null) {
            // The shape is inset by the blur radius on every side so the blur stays inside the
            // view. For example, a width of 200 with a radius of 10 spans x from 10 to 190. A
            // rounded shape is used only when roundRadius is positive.
            if (mRoundRadius > 0 && mShadowRadius > 0)
                canvas.drawRoundRect(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius, getHeight() - mShadowRadius, mRoundRadius, mRoundRadius, mPaint);
            else
                canvas.drawRect(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius, getHeight() - mShadowRadius, mPaint);
        }
        super.dispatchDraw(canvas);
    }

}
