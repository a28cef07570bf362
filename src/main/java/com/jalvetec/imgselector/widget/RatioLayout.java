/*
 * Lays out a RelativeLayout whose height follows its width through a width-to-height ratio read
 * from the wh_ratio attribute, which defaults to 1. When the width is exact, onMeasure derives the
 * content height from the content width, measures the children at that exact size and then lets
 * RelativeLayout measure with the computed height. With any other width mode it measures as a
 * plain RelativeLayout.
 */
package com.jalvetec.imgselector.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalvetec.imgselector.R;

public class RatioLayout extends RelativeLayout {
    private static final String TAG = "RatioLayout";
    private float mWHRatio = 1;

    /**
     * Built from code, no attributes are read, so the ratio stays 1 until setWhRatio is called.
     */
    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttr(context, attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttr(context, attrs);
    }

    private void readAttr(Context context, AttributeSet attrs) {
        //获取值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.imgselector_module_ratiolayout);
        //获取长宽比属性
        mWHRatio = typedArray.getFloat(R.styleable.imgselector_module_ratiolayout_wh_ratio, 1f);
        //回收
        typedArray.recycle();
    }

    private static final int EXACTLY = MeasureSpec.EXACTLY;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthMeasureSpec = widthMeasureSpec;
        int childHeightMeasureSpec = heightMeasureSpec;
        int selfWidth = 0;
        int selfHeight = 0;
        // Only an EXACTLY width drives the ratio; with AT_MOST or UNSPECIFIED the ratio is
        // ignored.
        if (MeasureSpec.getMode(widthMeasureSpec) == EXACTLY) {
            selfWidth = MeasureSpec.getSize(widthMeasureSpec);
            // 减去父视图给你的padding
            int childLayoutWidth = selfWidth - getPaddingLeft() - getPaddingRight();
            // Adding 0.5 before the int cast rounds to the nearest pixel: a width of 300 with 10
            // px padding on each side gives 280, and a ratio of 1.4 gives 280 / 1.4 = 200.
            int childLayoutHeight = (int) (childLayoutWidth / mWHRatio + 0.5f);
            // 计算自己的长宽值
            selfHeight = getPaddingTop() + getPaddingBottom() + childLayoutHeight;
            // 重新获取 widthMeasureSpec和heightMeasureSpec
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childLayoutWidth, EXACTLY);
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childLayoutHeight, EXACTLY);
            // 获取RatioLayout的子集Childen,填充为测量的结果尺寸
            measureChildren(childWidthMeasureSpec, childHeightMeasureSpec);
            // 告诉RatioLayout自己的测量结果
            setMeasuredDimension(selfWidth, selfHeight);
            // RelativeLayout measures again here with the full specs, and its own
            // setMeasuredDimension call keeps the size set above.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(selfHeight, EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The ratio is read only in onMeasure, so a new value applies from the next measure pass.
     */
    public void setWhRatio(float mWHRatio) {
        this.mWHRatio = mWHRatio;
    }
}
