/*
 * Draws the moving underline of a MagicIndicator tab strip, either as a rounded rectangle in a
 * solid color or horizontal gradient, or as a stretched bitmap. The navigator first hands over tab
 * geometry through onPositionDataProvide. Each onPageScrolled call then interpolates between the
 * current and next tab's PositionData, writes the result into mLineRect and invalidates, and
 * onDraw paints into that rectangle. Whether mBmpRect is empty selects shape or bitmap drawing, so
 * the color and gradient setters both clear the bitmap.
 */
package com.jalvetec.standard.ui.widget.magic_Indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class DrawablePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0; // 直线宽度与页面标签格子宽度持平
    public static final int MODE_WRAP_CONTENT = 1; // 直线宽度与title宽度持平
    public static final int MODE_EXACTLY = 2; // 直线宽度保持一个固定值，不与title宽度持平
    /**
     * Anchors the line at the tab content's left edge with the fixed width mLineWidth;
     * onPageScrolled handles this mode in its own branch.
     */
    public static final int MODE_LEFT = 3;

    private Paint mPaint;

    /**
     * Offsets in pixels: mYOffset raises the line above the view's bottom edge, and mXOffset moves
     * its edges inward from the tab or content edges.
     */
    private float mYOffset;
    private float mXOffset;
    private float mLineHeight;
    private float mLineWidth;

    /**
     * Both map the scroll fraction positionOffset. The start interpolator moves the left edge in
     * every mode, while the end interpolator moves the right edge only in MODE_LEFT.
     */
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();

    private List<PositionData> mPositionDataList;

    private int mMode;

    /**
     * mLineRect is where the line is drawn and is recomputed on each scroll. mBmpRect is the
     * bitmap's source rectangle and also acts as the mode flag: empty means draw a shape.
     */
    private Rect mLineRect = new Rect();
    private Rect mBmpRect = new Rect();
    private Bitmap indicatorImageBar = null;
    private int indicatorImageBarColor = Color.RED;
    /**
     * Corner radius in pixels, used for both x and y in drawRoundRect.
     */
    private int indicatorImageBarColorRadius = 12;
    private int[] indicatorGradientColors = null;

    private float firstOffset = 0f;

    public DrawablePagerIndicator(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // Defaults are 3dp tall and 10dp wide; the width only matters in MODE_EXACTLY and
        // MODE_LEFT.
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    /**
     * 使用图片资源作为指示器
     *
     * @param bmp 图片资源 id
     */
    public void setIndicatorImageBar(int bmp) {
        // The whole bitmap is the source rectangle, so it is scaled to fill mLineRect whatever its
        // own size, and the non-empty rect switches onDraw to bitmap mode.
        indicatorImageBar = BitmapFactory.decodeResource(getResources(), bmp);
        mBmpRect.set(0, 0, indicatorImageBar.getWidth(), indicatorImageBar.getHeight());
    }

    public void setIndicatorImageBarUseColor(int color, int colorRadius) {
        indicatorImageBar = null;
        indicatorGradientColors = null;
        indicatorImageBarColor = color;
        indicatorImageBarColorRadius = colorRadius;
        // Emptying mBmpRect sends onDraw to the shape branch, and clearing the gradient makes that
        // branch use this solid color.
        mBmpRect.setEmpty();
    }

    //设置 渐变色，【起始点 indicatorGradientColors[0] ->结束点 indicatorGradientColors[1]】 线性渐变，索引小于 2 不加渐变色
    public void setIndicatorGradientColors(int[] colors) {
        indicatorImageBar = null;
        mBmpRect.setEmpty();
        // Kept by reference; with fewer than two entries onDraw falls back to the solid color.
        indicatorGradientColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBmpRect.isEmpty()) {
            // The gradient spans the line's current left to right at its top edge, so it moves
            // with the line and is rebuilt on every draw. A zero-width rect skips it and uses the
            // solid color instead.
            if (indicatorGradientColors != null && indicatorGradientColors.length > 1 && mLineRect.width() > 0) {
                //线性渐变
                mPaint.setShader(new LinearGradient(mLineRect.left, mLineRect.top,
                        mLineRect.right, mLineRect.top,
                        indicatorGradientColors, null, Shader.TileMode.CLAMP));
            } else {
                mPaint.setShader(null);
                mPaint.setColor(indicatorImageBarColor);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawRoundRect(mLineRect.left, mLineRect.top, mLineRect.right, mLineRect.bottom, indicatorImageBarColorRadius, indicatorImageBarColorRadius, mPaint);

        } else {
            // When the bitmap is missing or recycled, nothing is drawn for this frame.
            if (indicatorImageBar != null && !indicatorImageBar.isRecycled()) {
                mPaint.setShader(null);
                canvas.drawBitmap(indicatorImageBar, mBmpRect, mLineRect, mPaint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no position data there is nothing to anchor to, so the rect keeps its last value.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }

        // 计算锚点位置
        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        // The next tab is the target the line moves toward as positionOffset runs from 0 to 1.
        PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mMode == MODE_LEFT) {
            leftX = current.mContentLeft + mXOffset;
            nextLeftX = next.mContentLeft + mXOffset;
            rightX = current.mContentLeft + mLineWidth;
            nextRightX = next.mContentLeft + mLineWidth;
            // Example with mXOffset 0, mLineWidth 30 and linear interpolators: content lefts 100
            // and 200 at offset 0.5 give left 100+50=150 and right 130+50=180, so the 30-pixel
            // width holds.
            float leftToNextLeft = (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
            float rightToNextRight = (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
            mLineRect.left = Math.round(leftX + leftToNextLeft);
            mLineRect.right = Math.round(rightX + rightToNextRight);
            // Pins the line to the bottom of the view: with height 40, mLineHeight 3 and mYOffset
            // 2 it spans y 35 to 38.
            mLineRect.top = Math.round(getHeight() - mLineHeight - mYOffset);
            mLineRect.bottom = Math.round(getHeight() - mYOffset);
            invalidate();
            return;
        }
        if (mMode == MODE_MATCH_EDGE) {
            leftX = current.mLeft + mXOffset;
            nextLeftX = next.mLeft + mXOffset;
            rightX = current.mRight - mXOffset;
        } else if (mMode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft + mXOffset;
            nextLeftX = next.mContentLeft + mXOffset;
            rightX = current.mContentRight - mXOffset;
        } else {
            // Centers a line of mLineWidth in the tab cell: a cell from 100 to 200 with width 30
            // gives 135 to 165.
            leftX = current.mLeft + (current.width() - mLineWidth) / 2;
            nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2;
            rightX = current.mLeft + (current.width() + mLineWidth) / 2;
        }

        // 宽度保持当前页的宽度，只平移
        mLineRect.left = Math.round(leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset));
        // Because the right edge follows the left, the line keeps the current tab's width during
        // the whole scroll. It only takes the next tab's width once position advances.
        mLineRect.right = Math.round(mLineRect.left + (rightX - leftX));
        mLineRect.top = Math.round(getHeight() - mLineHeight - mYOffset);
        mLineRect.bottom = Math.round(getHeight() - mYOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Kept by reference. Scroll callbacks that arrive before this is set are ignored.
        mPositionDataList = dataList;
    }

    public float getYOffset() {
        return mYOffset;
    }

    /**
     * Offset and size setters only store the value and do not invalidate. The change shows at the
     * next onPageScrolled, which recomputes mLineRect.
     */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        // Any other value throws. The default mMode of 0 is MODE_MATCH_EDGE.
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT || mode == MODE_LEFT) {
            mMode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    /**
     * The paint is shared with onDraw, which overwrites its shader on every draw. In the shape
     * branch onDraw also resets its style, cap and join, and its color when there is no gradient.
     */
    public Paint getPaint() {
        return mPaint;
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
        // A null interpolator falls back to linear, so onPageScrolled can call it without a null
        // check.
        if (mStartInterpolator == null) {
            mStartInterpolator = new LinearInterpolator();
        }
    }

    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
        if (mEndInterpolator == null) {
            mEndInterpolator = new LinearInterpolator();
        }
    }
}
