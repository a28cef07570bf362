/*
 * A horizontal range selector drawn on a canvas. Two thumbs mark a left and a right value out of
 * cellsCount steps, and a separate indicator marks a current position that can be dragged only
 * between them. Each value maps to a fraction of the track width as value / cellsCount.
 * onSizeChanged lays out the rects, and onDraw paints the track, the selected range, the
 * indicator, a floating label while a thumb is held, and both thumbs. onTouchEvent picks a thumb
 * or the indicator on down, updates fractions on move, and reports start, change, seek and stop
 * through OnRangeChangedListener, so cellsCount must be set before values or layout.
 */
package com.jalvetec.laihuabase.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalvetec.framework.utils.BitmapCacheManager;
import com.jalvetec.kt.module.base.R;

public class RangeMusicSeekBar extends View {

    /**
     * RANGE while a thumb gesture runs, SEEK while the indicator is dragged; kept after release so
     * onRangeStop reports the same type that onRangeStart did.
     */
    int type = RANGE;
    public static final int RANGE = 0;
    public static final int SEEK = 1;
    private Context context;
    private int minValue;
    private int maxValue;
    private Paint paint;
    private SeekBar rightSB;
    private SeekBar leftSB;
    private RectF backgroundRect;
    private RectF rangeRect;
    private RectF textRect;
    private RectF textContentRect;
    private RectF indicatorRect;
    private TextPaint textPaint;
    /**
     * True from a down on the indicator until up or cancel; move events change currentValue only
     * while it holds.
     */
    private boolean isSeek;
    /**
     * Triangle under the floating label; rebuilt on each thumb down so its vertical edge sits on
     * the side of the touched thumb.
     */
    private Path arrawPath;
    /**
     * Kept in step with currentPercent: percent = value / cellsCount, value = truncated percent *
     * cellsCount.
     */
    private int currentValue;
    private float currentPercent;
    /**
     * Width of the label's triangle, 10dp, set in onSizeChanged.
     */
    private float sideLength;
    /**
     * 总数
     */
    private int cellsCount;
    /**
     * 每格的宽度
     */
    private float cellsWidth;
    /**
     * Thumb being dragged; null when no thumb is held, including during a seek.
     */
    private SeekBar currTouch;
    private OnRangeChangedListener callback;
    /**
     * While true the label is drawn and the indicator is hidden.
     */
    private boolean isDragThumb;
    /**
     * Scaled touch slop in pixels; a seek moves the indicator only once the finger has gone at
     * least this far from the down point.
     */
    private int touchSlop;
    private boolean passSlop;
    /**
     * Down coordinates, compared against later moves by isTouchSlop.
     */
    private float initX;
    private float initY;
    /**
     * Horizontal offset of the floating label, recomputed on each accepted thumb move and reset to
     * 0 on release.
     */
    private float textLableTranX;

    public RangeMusicSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Allocates every rect, path and paint once, so drawing and touch handling reuse them.
     */
    public RangeMusicSeekBar(Context context, AttributeSet attr) {
        super(context, attr);
        this.rightSB = new SeekBar();
        this.leftSB = new SeekBar();
        this.backgroundRect = new RectF();
        this.rangeRect = new RectF();
        this.textRect = new RectF();
        this.textContentRect = new RectF();
        this.indicatorRect = new RectF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.isSeek = false;
        this.arrawPath = new Path();
        this.currentValue = 0;
        this.currentPercent = 0;
        this.cellsCount = 0;
        this.cellsWidth = 0;
        this.isDragThumb = false;
        this.touchSlop = 0;
        this.passSlop = false;
        this.textLableTranX = 0;
        this.context = context;
        this.textPaint = new TextPaint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setStrokeWidth(8);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dip2px(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public SeekBar getLeftSB() {
        return leftSB;
    }

    public SeekBar getRightSB() {
        return rightSB;
    }

    /**
     * 获取与总共时长相对应的时间毫秒值
     * <p>
     * 0.1s Unit
     */
    public int getLeftTimeMs() {
        // A value counts tenths of a second, e.g. value 25 gives 2500 ms.
        return leftSB.value * 100;
    }

    /**
     * 获取与总共时长相对应的当前时间毫秒值
     * <p>
     * 0.1s Unit
     */
    public int getCurrentTimeMs() {
        return currentValue * 100;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        // The 1.0f factor forces float division, e.g. value 75 with cellsCount 300 gives 0.25.
        this.currentPercent = currentValue * 1.0f / cellsCount;
        invalidate();
    }

    public void setCellsCount(int cellsCount) {
        // Does not recompute the fractions of thumbs already set, so call it before setLeftValue,
        // setRightValue or setCurrentValue.
        this.cellsCount = cellsCount;
    }

    public void setLeftValue(int leftValue) {
        this.leftSB.setValue(leftValue);
    }

    public void setRightValue(int rightValue) {
        this.rightSB.setValue(rightValue);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
        this.callback = onRangeChangedListener;
    }

    /**
     * set default value
     *
     * @param leftVal  默认左侧值
     * @param rightVal 默认右侧值
     */
    public void setValue(int leftVal, int rightVal) {
        this.leftSB.setValue(leftVal);
        this.rightSB.setValue(rightVal);
        invalidate();
    }

    /**
     * set default value and rule
     *
     * @param min      最小值
     * @param max      最大值
     * @param leftVal  默认左侧值
     * @param rightVal 默认右侧值
     */
    public void setRules(int min, int max, int leftVal, int rightVal) {
        // Equal min and max pass this check and give a cellsCount of 0.
        if (max < min) {
            throw new IllegalArgumentException("setRules() max must be greater than min ! #max:" + max + " #min:" + min);
        }
        this.minValue = min;
        this.maxValue = max;
        // For example, min 0 and max 600 give 600 steps, and the thumb fractions computed next
        // divide by this count.
        this.cellsCount = maxValue - minValue;
        setValue(leftVal, rightVal);
    }

    /**
     * get current selected value
     */
    public int[] getCurrentRange() {
        int[] range = new int[2];
        range[0] = leftSB.value;
        range[1] = rightSB.value;
        return range;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The content height is split in half: the top half holds the label row and the bottom
        // half holds the thumbs and track.
        int realH = h - getPaddingTop() - getPaddingBottom();
        // The label is 60dp wide; its upper 80% is the bubble and the remaining 20% holds the
        // triangle.
        textRect.set(0, 0, (int) dip2px(60), realH / 2);
        textContentRect.set(0, 0, (int) dip2px(60), textRect.height() * 0.8f);
        sideLength = dip2px(10);
        arrawPath.reset();
        arrawPath.moveTo(0, 0);
        arrawPath.lineTo(sideLength, 0);
        // This first triangle points down at its centre; a thumb down replaces it with a
        // right-angled one.
        arrawPath.lineTo(sideLength / 2f, textRect.height() * 0.2f);
        arrawPath.close();

        int seekBarSize = (int) dip2px(15);
        leftSB.onSizeChanged(seekBarSize, realH / 2);
        rightSB.onSizeChanged(seekBarSize, realH / 2);
        indicatorRect.set(0, 0, (int) dip2px(5), realH / 2);

        // The track leaves one thumb width so a half thumb fits beyond each end, e.g. w 400, no
        // padding, 45px thumbs give realW 355, and with cellsCount 100 each step is 3.55px.
        float realW = w - seekBarSize - getPaddingLeft() - getPaddingRight();
        cellsWidth = 1.0f * realW / cellsCount;
        // The track is 80% as tall as the thumbs.
        backgroundRect.set(0, 0, realW, (int) (realH / 2 * 0.8f));
        rangeRect.set(0, 0, realW * (rightSB.percent - leftSB.percent), (int) (realH / 2 * 0.8f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // draw rect shape background
        if (isDragThumb && currTouch != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#b1b1b1"));
            canvas.translate(textLableTranX, getPaddingTop());
            canvas.drawRoundRect(textContentRect, dip2px(3), dip2px(3), paint);
            String value = null;
            if (callback != null) {
                value = callback.getValueFormat(currTouch.value);
            }
            if (!TextUtils.isEmpty(value)) {
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Baseline offset that centres the text vertically: half the font height minus the
                // descent below the baseline, added to the bubble's centre.
                float y = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                canvas.drawText(value, textContentRect.centerX(), y + textContentRect.centerY(), textPaint);
            }
            // draw triangle shape background
            int save = canvas.save();
            // The triangle sits under the bubble's left edge for the left thumb and under its
            // right edge for the right thumb, matching the path built on down.
            canvas.translate(currTouch == leftSB ? 0 : textRect.width() - sideLength, textContentRect.height());
            canvas.drawPath(arrawPath, paint);
            // draw indicator line
            canvas.drawRect(0, -dip2px(5), sideLength, 0, paint);
            canvas.restoreToCount(save);
        }

        canvas.restore();
        canvas.save();

        // Shifting down by 10% of the thumb height centres the 80%-high track on the thumbs.
        canvas.translate(getLeftSpace(), getPaddingTop() + textRect.height() + leftSB.height * 0.1f);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#f1f1f1"));

        canvas.drawRoundRect(backgroundRect, 5, 5, paint);

        canvas.restore();
        canvas.save();
        canvas.translate(getLeftSpace() + backgroundRect.width() * leftSB.percent, getPaddingTop() + textRect.height() + leftSB.height * 0.1f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#f1f1f1"));
        // Width is recomputed every frame because both fractions change during a drag.
        rangeRect.set(0, 0, backgroundRect.width() * (rightSB.percent - leftSB.percent), rangeRect.height());
        canvas.drawRoundRect(rangeRect, 5, 5, paint);
        canvas.restore();

        if (!isDragThumb) {
            // draw round shape indicator
            canvas.save();

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#646464"));

            // Subtracting half the indicator width centres it on currentPercent along the track.
            canvas.translate(getLeftSpace() - indicatorRect.width() / 2 + currentPercent * backgroundRect.width(), textRect.height() + getPaddingTop());
            canvas.drawRoundRect(indicatorRect, dip2px(3), dip2px(3), paint);
            canvas.restore();
        }
        // Thumbs are drawn last so they cover the track and indicator; flag 0 selects the left
        // arrow.
        leftSB.draw(canvas, 0);
        rightSB.draw(canvas, 1);
    }

    /**
     * X where the track starts: the left padding plus half a thumb, so a thumb centred on fraction
     * 0 begins at the padding.
     */
    private float getLeftSpace() {
        return leftSB.width / 2f + getPaddingLeft();
    }

    /**
     * Both thumbs share one width, so the rightmost x a right thumb may reach is getWidth() minus
     * this.
     */
    private float getRightSpace() {
        return leftSB.width / 2f + getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean performDown = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The right thumb is tested first, so where the thumbs overlap a down grabs the
                // right one.
                if (rightSB.contain(x, y)) {
                    type = RANGE;
                    currTouch = rightSB;
                    isDragThumb = true;

                    arrawPath.reset();
                    arrawPath.moveTo(0, 0);
                    arrawPath.lineTo(sideLength, 0);
                    // Right-angled triangle whose vertical edge is on the right, pointing under
                    // the bubble's right end.
                    arrawPath.lineTo(sideLength, textRect.height() * 0.2f);
                    arrawPath.close();

                    performDown = true;
                } else if (leftSB.contain(x, y)) {
                    type = RANGE;
                    currTouch = leftSB;
                    isDragThumb = true;

                    arrawPath.reset();
                    arrawPath.moveTo(0, 0);
                    arrawPath.lineTo(sideLength, 0);
                    // Mirror of the right-thumb triangle, with its vertical edge on the left.
                    arrawPath.lineTo(0, textRect.height() * 0.2f);
                    arrawPath.close();
                    performDown = true;
                } else if (isSeekIndicator(x, y)) {
                    type = SEEK;
                    currTouch = null;
                    isSeek = true;
                    performDown = true;
                }
                if (performDown) {
                    if (callback != null) {
                        callback.onRangeStart(type);
                    }
                }
                initX = x;
                initY = y;
                // Returning false on a miss means the rest of this gesture is not delivered to
                // this view.
                return performDown;
            case MotionEvent.ACTION_MOVE:
                // moves outside the allowed range are ignored without notifying or redrawing
                if (currTouch == leftSB) {
                    // The left thumb stays between the start of the track and the right thumb's
                    // position.
                    if (x < getLeftSpace() || x > getLeftSpace() + rightSB.percent * backgroundRect.width()) {
                        break;
                    }
                    // For example, x a quarter of the track width past the start gives 0.25, and
                    // the value becomes the truncated 0.25 * cellsCount.
                    float percent = (x - getLeftSpace()) / backgroundRect.width();
                    leftSB.setPercent(percent);
                    setCurrentValue(leftSB.value);
                    // The label's left edge follows the left thumb's left edge.
                    textLableTranX = getPaddingLeft() + leftSB.percent * backgroundRect.width();
                } else if (currTouch == rightSB) {
                    // The right thumb stays between the left thumb and the end of the track.
                    if (x < getLeftSpace() + leftSB.percent * backgroundRect.width() || x > getWidth() - getRightSpace()) {
                        break;
                    }
                    float percent = (x - getLeftSpace()) / backgroundRect.width();
                    rightSB.setPercent(percent);
                    setCurrentValue(leftSB.value);
                    // Aligns the label's right edge with the right thumb's right edge: thumb left
                    // edge plus its width, minus the label width.
                    textLableTranX = getPaddingLeft() + leftSB.width + rightSB.percent *  backgroundRect.width() - textRect.width();
                } else {
                    if (isSeek) {
                        // Until the slop is passed, moves only test the distance from the down
                        // point.
                        if (passSlop) {
                            if (x < getLeftSpace() + leftSB.percent * backgroundRect.width() || x > getLeftSpace() + rightSB.percent * backgroundRect.width()) {
                                break;
                            }
                            float currentPercent = (x - getLeftSpace()) / backgroundRect.width();
                            setCurrentPercent(currentPercent);
                            if (callback != null) {
                                callback.onRangeSeek(this, currentValue);
                            }
                        } else {
                            passSlop = isTouchSlop(x, y);
                        }
                    }
                }

                // Fires on every accepted thumb move, never during a seek since currTouch is null
                // then.
                if (callback != null && currTouch != null) {
                    int[] values = getCurrentRange();
                    callback.onRangeChanged(this, values[0], values[1]);
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears all gesture state; type is left untouched for the stop callback.
                isDragThumb = false;
                passSlop = false;
                isSeek = false;
                currTouch = null;
                textLableTranX = 0;
                if (callback != null) {
                    callback.onRangeStop(type);
                }
                invalidate();
                break;

            default:
                break;
        }

        // Moves and releases also go through View's default handling, whose result is returned.
        return super.onTouchEvent(event);
    }

    /**
     * Truncates toward zero, e.g. 0.333 * 300 = 99.9 gives 99; it does not redraw, so
     * onTouchEvent's invalidate covers seeks.
     */
    public void setCurrentPercent(float currentPercent) {
        this.currentPercent = currentPercent;
        this.currentValue = (int) (currentPercent * cellsCount);
    }

    /**
     * Compares squared distances to avoid a square root, e.g. a slop of 24 needs dx² + dy² ≥ 576.
     */
    private boolean isTouchSlop(float x, float y) {
        float dx = x - initX;
        float dy = y - initY;
        return dx * dx + dy * dy >= touchSlop * touchSlop;
    }

    /**
     * whether triggered Seek Indicator Dragged
     */
    private boolean isSeekIndicator(float x, float y) {
        // The hit box spans the track horizontally between the two thumb fractions and vertically
        // from the label row down one track height.
        float left = getLeftSpace() + leftSB.percent * backgroundRect.width();
        float top = textRect.height() + getPaddingTop();
        float right = getLeftSpace() + rightSB.percent * backgroundRect.width();
        float bottom = textRect.height() + getPaddingTop() + backgroundRect.height();
        return x > left && x < right && y > top && y < bottom;
    }

    /**
     * The 0.5 rounds to nearest once callers cast to int, e.g. 12dp at density 2.625 gives 32.0.
     */
    private float dip2px(float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dipValue * scale + 0.5f);
    }

    public interface OnRangeChangedListener {
        /**
         * range start callback
         */
        void onRangeStart(int type);

        /**
         * range has changed callback
         */
        void onRangeChanged(RangeMusicSeekBar bar, int currSelectedMin, int currSelectedMax);

        /**
         * range stop callback
         */
        void onRangeStop(int type);

        void onRangeSeek(RangeMusicSeekBar bar, int currentValue);

        /**
         * Supplies the label text for a thumb value; a null or empty result draws the bubble
         * without text.
         */
        String getValueFormat(int value);
    }

    /**
     * Thumb state; reads the outer view's cellsCount, backgroundRect, textRect and padding, so it
     * only works as part of this view.
     */
    public class SeekBar {
        public void setValue(int val) {
            this.value = val;
            percent = val * 1.0f / cellsCount;
        }

        public void setPercent(float percent) {
            this.percent = percent;
            // Truncates, so a fraction just below a step boundary gives the lower step.
            this.value = (int) (percent * cellsCount);
        }

        private RectF thumb;
        private int width;
        private int height;
        private float percent;
        private int value;
        /**
         * Created in onSizeChanged, so it is null until the view has been laid out.
         */
        Paint defaultPaint;

        public SeekBar() {
            thumb = new RectF();
        }

        void onSizeChanged(int width, int height) {
            this.width = width;
            this.height = height;
            thumb.set(0, 0, width, height);
            defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            defaultPaint.setStyle(Paint.Style.FILL);
            defaultPaint.setColor(Color.parseColor("#646464"));
        }

        public int getLeft() {
            return 0;
        }

        void draw(Canvas canvas, int arrawFlag) {
            canvas.save();

            // Puts the thumb's left edge at the left padding plus the fraction of the track width,
            // the same box contain tests.
            canvas.translate(getLeftSpace() - width / 2 + percent * backgroundRect.width(), textRect.height() + getPaddingTop());
            canvas.drawRoundRect(thumb, 5, 5, defaultPaint);
            int resId = arrawFlag == 0 ? R.drawable.ic_arrow_left : R.drawable.ic_arrow_right;
            // The arrow bitmap is 7 by 14dp, taken from BitmapCacheManager for the left or right
            // drawable.
            Bitmap drawable = BitmapCacheManager.INSTANCE.getBitmap(context, resId, (int) dip2px(7), (int) dip2px(14));
            int save = canvas.save();
            // Centres the arrow inside the thumb.
            canvas.translate((width - drawable.getWidth()) / 2f, (height - drawable.getHeight()) / 2f);
            canvas.drawBitmap(drawable, 0, 0, null);
            canvas.restoreToCount(save);
            canvas.restore();
        }

        public boolean contain(float x, float y) {
            // Matches the drawn thumb box, the thumb's width and height from the top of the track
            // row.
            float l = getPaddingLeft() + percent * backgroundRect.width();
            float t = textRect.height() + getPaddingTop();
            float r = l + width;
            float b = t + height;
            return x >= l && x <= r && y >= t && y <= b;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.minValue = minValue;
        ss.maxValue = maxValue;
        int[] range = getCurrentRange();
        ss.currSelectedMin = range[0];
        ss.currSelectedMax = range[1];
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState.
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());
        // When rules were set, restoring through setRules recomputes cellsCount before the thumb
        // percents. Otherwise the cellsCount already set on this view is kept.
        if (ss.maxValue > ss.minValue) {
            setRules(ss.minValue, ss.maxValue, ss.currSelectedMin, ss.currSelectedMax);
        } else {
            setValue(ss.currSelectedMin, ss.currSelectedMax);
        }
    }

    /**
     * The Parcel constructor and CREATOR rebuild the state from a parcel.
     */
    private static class SavedState extends BaseSavedState {
        /**
         * Parcel calls these to rebuild SavedState objects and arrays from stored data.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private int minValue;
        private int maxValue;
        private int currSelectedMin;
        private int currSelectedMax;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads must follow the order writeToParcel writes: min, max, left, right.
         */
        private SavedState(Parcel in) {
            super(in);
            this.minValue = in.readInt();
            this.maxValue = in.readInt();
            this.currSelectedMin = in.readInt();
            this.currSelectedMax = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Order here fixes the order the Parcel constructor reads back.
            out.writeInt(minValue);
            out.writeInt(maxValue);
            out.writeInt(currSelectedMin);
            out.writeInt(currSelectedMax);
        }
    }
}
