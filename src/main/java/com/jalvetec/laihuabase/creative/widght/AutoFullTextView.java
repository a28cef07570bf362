/*
 * Draws one string scaled so that its measured bounds nearly fill the view, wrapped to the view
 * width and centered. setText, setTextColor and setFontColor only store state and invalidate. Each
 * onDraw builds a new paint and measures the text at a base size. It then scales by the smaller of
 * the width and height ratios and draws through a centered StaticLayout.
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.orhanobut.logger.Logger;

/**
 * 用于全屏显示的字体
 */

public class AutoFullTextView extends View {
    /**
     * Base size in pixels, used only to measure the text; the drawn size is this multiplied by the
     * fitted ratio.
     */
    private static final int DEFAULT_TEXT_SIZE = 25;
    private TextPaint textPaint;
    private String text;
    private Rect rect;

    /**
     * Stays 0 until a color is set, which as an ARGB int is fully transparent.
     */
    private int color;

    public AutoFullTextView(Context context) {
        this(context,null);
    }

    public AutoFullTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public AutoFullTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty text draws nothing.
        if (!TextUtils.isEmpty(text)) {
            int width = getWidth();
            int height = getHeight();
            textPaint = new TextPaint();
            textPaint.setColor(color);
            textPaint.setTextSize(DEFAULT_TEXT_SIZE);
            rect = new Rect();
            textPaint.getTextBounds(text,0,text.length(),rect);

            Logger.d("width = %d",rect.width());
            Logger.d("height = %d",rect.height());

            // Ratios of view size to text bounds at the base size; for example a 500x100 view with
            // 200x20 bounds gives 2.5 and 5.
            float ratioWidth = width * 1.0f / rect.width();
            float ratioHeight = height * 1.0f / rect.height();

            float ratio;
            if (ratioWidth  >= 1 && ratioHeight >= 1) {
                //如果文字区域可以放下,那么取最小放大倍数
                ratio = Math.min(ratioWidth,ratioHeight);
            } else {
                //如果文字区域不能放下,那么居中显示,根据倍数缩小
                ratio = Math.min(ratioWidth,ratioHeight);
            }

            // Using the smaller ratio keeps the text inside both dimensions, and 0.9 leaves a
            // margin; with ratios 2.5 and 5 the size becomes 25 × 2.5 × 0.9 = 56.25.
            textPaint.setTextSize(DEFAULT_TEXT_SIZE * ratio * 0.9f);
            // Wraps at the view width and centers each line horizontally, with line spacing
            // multiplier 1 and no extra spacing.
            StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);
            int textHeight = staticLayout.getHeight();
            canvas.save();
            // Shifts the block down by half the free height, using integer division; text taller
            // than the view gives a negative shift, so the block starts above the top edge.
            canvas.translate(0, (height - textHeight) / 2);
            staticLayout.draw(canvas);
            canvas.restore();

        }
    }

    /**
     * Any exception from Color.parseColor is swallowed and the current color is kept.
     */
    public void setFontColor(String fontColor) {
        try {
            int color = Color.parseColor(fontColor);
            setTextColor(color);
        } catch (Exception e) {
        }
    }
}
