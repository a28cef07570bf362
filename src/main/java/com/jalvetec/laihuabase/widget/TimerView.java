/*
 * Draws a circular badge: a grey ring, a red inner disc shrunk by the stroke width, centered white
 * text, and a translucent white wedge sweeping clockwise from twelve o'clock. startTimer runs a
 * java.util.Timer that adds 3.6 degrees every 10 ms, one full turn per second. Each tick requests
 * a redraw with postInvalidate from the timer thread. Detaching stops the timer and records
 * whether it was running, so reattaching resumes it.
 */
package com.jalvetec.laihuabase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jalvetec.framework.utils.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerView extends View {
    private Context mContext;
    private Paint mPaint;
    private Timer mTimer;
    /**
     * Set only in onDetachedFromWindow, and read and cleared on attach.
     */
    private boolean mResumeOnAttach;
    /**
     * Starts at 180, so before any timer runs the wedge covers half the disc.
     */
    private float mAngle = 180f;
    private RectF mDrawRectf;
    private String mText = "1";
    /**
     * Converted to pixels with dip2px on every draw.
     */
    private float mTextSize = 46;//文字大小 单位 dp
    /**
     * Ring thickness in pixels. At 0 the red disc fully covers the grey one.
     */
    private int mStrokeWidth = 0;//画笔宽度

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mDrawRectf = new RectF();
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setTextSize(float size) {
        this.mTextSize = size;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        this.mStrokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Content area inside the padding. The center is its middle, and the radius is half the
        // shorter side. Example: 200x100 with no padding gives center (100,50) and radius 50.
        float meaWid = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float meaHei = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        float w = getPaddingLeft() + meaWid / 2;
        float h = getPaddingTop() + meaHei / 2;
        float drawWid = Math.min(meaWid, meaHei);
        drawWid = drawWid / 2;

//环
        mPaint.setColor(Color.parseColor("#ececec"));
        canvas.drawCircle(w, h, drawWid, mPaint);

//环内的圆
        mPaint.setColor(Color.parseColor("#d20000"));
        // The arc below reuses this reduced radius, so the wedge stays inside the red disc.
        drawWid -= mStrokeWidth;
        canvas.drawCircle(w, h, drawWid, mPaint);

//提示文本
        if (!TextUtils.isEmpty(mText)) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(ViewUtils.INSTANCE.dip2px( mTextSize));
            mPaint.setTextAlign(Paint.Align.CENTER);
            //画这串字符时竖直居中
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // top is negative and bottom positive, so this baseline puts the middle of the font
            // box at h. Example: top -40 and bottom 10 give baseline h+15.
            int offy = (int) (h - metrics.top / 2 - metrics.bottom / 2);

            canvas.drawText(mText, w, offy, mPaint);//baseline竖直居中,基线在底部
        }

//顺时针白色扫动阴影
        float angle = mAngle % 360;
        mPaint.setColor(Color.parseColor("#55ffffff"));
        mDrawRectf.left = w - drawWid;
        mDrawRectf.top = h - drawWid;
        mDrawRectf.right = w + drawWid;
        mDrawRectf.bottom = h + drawWid;

        // 270 is twelve o'clock in Android's angle convention. useCenter true draws a filled pie
        // wedge.
        canvas.drawArc(mDrawRectf, 270, angle, true, mPaint);
    }

    /**
     * Does not invalidate; the new text shows on the next redraw, such as the next timer tick.
     */
    public void setText(String c) {
        mText = c;
    }

    public void startTimer() {
        // At most one Timer runs at a time, so repeat calls do nothing.
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();
        // No initial delay and a 10 ms period. run executes on the timer's thread, hence
        // postInvalidate.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mAngle == 360) {
                    mAngle = 0;
                }
                mAngle += 3.6f;
                postInvalidate();
            }
        }, 0, 10);
    }

    public void stopTimer() {
        // Clears the flag so an explicit stop stays stopped after reattach.
        mResumeOnAttach = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mAngle = 0;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) {
            mResumeOnAttach = false;
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must be read before stopTimer nulls mTimer and clears the flag it is then stored into.
        boolean running = mTimer != null;
        stopTimer();
        mResumeOnAttach = running;
        super.onDetachedFromWindow();
    }
}
