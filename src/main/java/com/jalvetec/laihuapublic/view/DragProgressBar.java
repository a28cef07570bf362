package com.jalvetec.laihuapublic.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalvetec.laihuapublic.R;

/**
 * A horizontal slider from minProgress to maxProgress that the user drags by its thumb. The
 * filled part runs from the start of the track, or from the anchor (the middle of the range when
 * anchorInCenter, else minProgress) when showAnchor, to the thumb. The listener hears every change
 * with whether the user made it, and the thumb's centre x for a label above it.
 */
public class DragProgressBar extends View {

    public interface OnDragShowNumBarChangeListener {
        void onProgressChanged(float progress, boolean isFromUser);

        void onProgressThumbPositionChange(float progress, float thumbCenterX);

        /** The user has lifted the finger after a drag. */
        default void onStopTrackingTouch() {
        }
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float progress = 0f;
    private boolean showAnchor;
    private boolean anchorInCenter;
    @Nullable
    private OnDragShowNumBarChangeListener listener;
    @Nullable
    private ValueAnimator animator;

    public DragProgressBar(Context context) {
        this(context, null);
    }

    public DragProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        int progressColor = Color.parseColor("#42CCFF");
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragProgressBar);
            minProgress = a.getFloat(R.styleable.DragProgressBar_dpb_minProgress, minProgress);
            maxProgress = a.getFloat(R.styleable.DragProgressBar_dpb_maxProgress, maxProgress);
            progressColor = a.getColor(R.styleable.DragProgressBar_dpb_progressColor, progressColor);
            showAnchor = a.getBoolean(R.styleable.DragProgressBar_dpb_showAnchor, false);
            anchorInCenter = a.getBoolean(R.styleable.DragProgressBar_dpb_anchorInCenter, false);
            a.recycle();
        }
        progress = minProgress;
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setColor(progressColor);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 0, Color.GRAY);
    }

    public void setOnDragShowNumBarChangeListener(@Nullable OnDragShowNumBarChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the range and the value, and whether the fill starts from an anchor in the middle. */
    public void setMaxAndMin(int min, int max, int progress, boolean showAnchor, boolean anchorInCenter) {
        minProgress = min;
        maxProgress = Math.max(max, min);
        this.showAnchor = showAnchor;
        this.anchorInCenter = anchorInCenter;
        setProgress(progress);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public int getCurrentProgressInt() {
        return (int) progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /** Moves the thumb to progress, sliding there when animate; not reported as from the user. */
    public void setProgress(int progress, boolean animate) {
        if (animator != null) animator.cancel();
        float target = clamp(progress);
        if (!animate) {
            update(target, false);
            return;
        }
        animator = ValueAnimator.ofFloat(this.progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(va -> update((float) va.getAnimatedValue(), false));
        animator.start();
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(value, maxProgress));
    }

    private float thumbRadius() {
        return Math.min(getHeight() / 2f, 9 * density);
    }

    private float xOf(float value) {
        float r = thumbRadius();
        float range = maxProgress - minProgress;
        float fraction = range <= 0 ? 0 : (value - minProgress) / range;
        return r + (getWidth() - 2 * r) * fraction;
    }

    private void update(float value, boolean fromUser) {
        boolean changed = value != progress;
        progress = value;
        invalidate();
        if (listener != null) {
            if (changed || !fromUser) listener.onProgressChanged(progress, fromUser);
            listener.onProgressThumbPositionChange(progress, xOf(progress));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) listener.onProgressThumbPositionChange(progress, xOf(progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float half = 1.5f * density;
        float r = thumbRadius();
        canvas.drawRoundRect(r, cy - half, getWidth() - r, cy + half, half, half, trackPaint);
        float anchor = !showAnchor ? minProgress : anchorInCenter ? (minProgress + maxProgress) / 2 : minProgress;
        float from = xOf(anchor);
        float to = xOf(progress);
        canvas.drawRoundRect(Math.min(from, to), cy - half, Math.max(from, to), cy + half, half, half, progressPaint);
        if (showAnchor) canvas.drawCircle(from, cy, 2 * half, progressPaint);
        canvas.drawCircle(to, cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) animator.cancel();
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE: {
                float r = thumbRadius();
                float usable = getWidth() - 2 * r;
                float fraction = usable <= 0 ? 0 : (event.getX() - r) / usable;
                float value = clamp(minProgress + (maxProgress - minProgress) * fraction);
                update(Math.round(value), true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch();
                return true;
            default:
                return true;
        }
    }
}
