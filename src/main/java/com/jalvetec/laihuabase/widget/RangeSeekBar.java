/*
 * Values are held in value space, and x positions are worked out on demand from the padded width
 * through toX and toValue, so the thumbs follow size changes. On down, the nearer shown thumb is
 * picked. Each move then turns x into a value and passes it through setLeftValue or setRightValue,
 * which snap to cells and clamp against the other thumb plus reserve. The listener hears only
 * moves that changed a value. setRules clamps both thumbs to the new bounds but does not snap them
 * or apply reserve.
 */
package com.jalvetec.laihuabase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with two thumbs that pick a range between a min and a max value. The range is
 * at least "reserve" wide, and with cells (setRules) the values snap to (max - min) / cells steps.
 * Each thumb tells its x offset in the view, so labels can follow it.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeStart();

        void onRangeChanged(RangeSeekBar view, float min, float max);
    }

    /** One thumb: its value and, once laid out, its centre's x offset in the bar. */
    public class SeekBar {
        /**
         * The left thumb starts at 0 and the right at maxValue, 100, so a new bar selects the
         * whole default range.
         */
        private float value;
        /**
         * A hidden thumb is not drawn and cannot be picked by touch, but its value still bounds
         * the other thumb.
         */
        private boolean show = true;

        public float getOffset() {
            // This is computed from the current width on each call, so it means something only
            // after layout.
            return toX(value);
        }

        public float getValue() {
            return value;
        }
    }

    private final float density = getResources().getDisplayMetrics().density;
    private final float thumbRadius = 8 * density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SeekBar leftSB = new SeekBar();
    private final SeekBar rightSB = new SeekBar();
    /**
     * The thumb grabbed on ACTION_DOWN; it is null when no drag is under way.
     */
    private SeekBar touching;
    private float minValue = 0f;
    private float maxValue = 100f;
    /**
     * The smallest allowed gap between the two values, kept by setLeftValue and setRightValue.
     */
    private float reserve = 0f;
    /**
     * A count of 0 means continuous values; n splits the span into n equal steps.
     */
    private int cellsCount = 0;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
        rangePaint.setColor(Color.rgb(0x4A, 0x7B, 0xF7));
        rangePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 0, Color.GRAY);
        rightSB.value = maxValue;
    }

    public SeekBar getLeftSB() {
        return leftSB;
    }

    public SeekBar getRightSB() {
        return rightSB;
    }

    public boolean isLeftShow() {
        return leftSB.show;
    }

    public void setLeftShow(boolean show) {
        leftSB.show = show;
        invalidate();
    }

    public boolean isRightShow() {
        return rightSB.show;
    }

    public void setRightShow(boolean show) {
        rightSB.show = show;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setMinValue(float min) {
        setRules(min, maxValue, reserve, cellsCount);
    }

    public void setMaxValue(float max) {
        setRules(minValue, max, reserve, cellsCount);
    }

    public void setRules(float min, float max, float reserve, int cellsCount) {
        // An empty or inverted span becomes one unit wide, which also keeps the divisions in toX
        // and snap above zero.
        if (max <= min) max = min + 1f;
        this.minValue = min;
        this.maxValue = max;
        // Reserve is limited to between 0 and the span: min 0, max 100 and reserve 150 store 100.
        this.reserve = Math.max(0f, Math.min(reserve, max - min));
        this.cellsCount = Math.max(0, cellsCount);
        leftSB.value = clamp(leftSB.value, min, max);
        rightSB.value = clamp(rightSB.value, min, max);
        invalidate();
    }

    public void setLeftValue(float value) {
        // Snapping comes before clamping, so the gap to the right thumb wins over the grid. With
        // 0..100, 10 cells, reserve 15 and the right thumb at 50, a request for 42 snaps to 40 and
        // is clamped to 35.
        leftSB.value = clamp(snap(value), minValue, rightSB.value - reserve);
        invalidate();
    }

    public void setRightValue(float value) {
        rightSB.value = clamp(snap(value), leftSB.value + reserve, maxValue);
        invalidate();
    }

    /** The chosen range: {left value, right value}. */
    public float[] getCurrentRange() {
        return new float[]{leftSB.value, rightSB.value};
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private float snap(float value) {
        if (cellsCount <= 0) return value;
        float step = (maxValue - minValue) / cellsCount;
        // The value rounds to the nearest cell boundary: 0..100 with 4 cells gives a step of 25,
        // so 60 becomes 50 and 63 becomes 75.
        return minValue + Math.round((value - minValue) / step) * step;
    }

    private float lineStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(float value) {
        return lineStart() + (lineEnd() - lineStart()) * (value - minValue) / (maxValue - minValue);
    }

    private float toValue(float x) {
        float w = lineEnd() - lineStart();
        // Before layout, or with too little width, every x maps to minValue.
        if (w <= 0) return minValue;
        return minValue + (x - lineStart()) / w * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height wraps the thumb diameter plus 4 dp and the vertical padding; the width takes
        // what the spec offers.
        int h = (int) (2 * thumbRadius + 4 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is centred vertically in the padded area.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(lineStart(), cy, lineEnd(), cy, linePaint);
        canvas.drawLine(toX(leftSB.value), cy, toX(rightSB.value), cy, rangePaint);
        if (leftSB.show) canvas.drawCircle(toX(leftSB.value), cy, thumbRadius, thumbPaint);
        if (rightSB.show) canvas.drawCircle(toX(rightSB.value), cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = pick(x);
                // Returning false when no thumb is near lets the gesture go elsewhere, and its
                // later events do not come here.
                if (touching == null) return false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching == null) return false;
                float before = touching.value;
                if (touching == leftSB) setLeftValue(toValue(x));
                else setRightValue(toValue(x));
                // Comparing with the value from before the call keeps moves that snap or clamp
                // back to the same value silent.
                if (before != touching.value && listener != null) {
                    listener.onRangeChanged(this, leftSB.value, rightSB.value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = null;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The shown thumb nearest to x, if x is within reach of it. */
    private SeekBar pick(float x) {
        float dl = leftSB.show ? Math.abs(x - toX(leftSB.value)) : Float.MAX_VALUE;
        float dr = rightSB.show ? Math.abs(x - toX(rightSB.value)) : Float.MAX_VALUE;
        // Ties go to the left thumb unless one of the cases below applies; a hidden thumb's
        // distance is MAX_VALUE, so the other one wins.
        SeekBar near = dl <= dr ? leftSB : rightSB;
        // Both thumbs at the far right: the left one is the one that can still move.
        if (dl == dr && rightSB.value >= maxValue) near = leftSB;
        // Both thumbs at the far left: the right one is the one that can still move.
        if (dl == dr && leftSB.value <= minValue) near = rightSB;
        // The touch must land within three thumb radii, 24 dp, of the chosen thumb's centre.
        return Math.min(dl, dr) <= 3 * thumbRadius ? near : null;
    }
}
