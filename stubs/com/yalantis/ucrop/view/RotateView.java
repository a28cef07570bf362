/* Stand-in for uCrop's rotation ruler (not served): working replacement, written from its callers in this project. */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler that turns a picture: dragging it sideways changes the angle, one degree per
 * tick, between -180 and 180. The listener gets the whole angle (rounded) and the change since
 * the previous call.
 */
public class RotateView extends View {
    public interface OnRotatingListener {
        void onStartRotate();

        void onRotating(int rotate, float dRotate);

        void onStopRotate();
    }

    private static final float MAX_ANGLE = 180f;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tickSpace;
    private float currentRotate;
    private float lastX;
    private OnRotatingListener listener;

    public RotateView(Context context) {
        this(context, null);
    }

    public RotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        tickSpace = 8 * density;
        tickPaint.setColor(Color.LTGRAY);
        tickPaint.setStrokeWidth(density);
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRotatingListener(OnRotatingListener listener) {
        this.listener = listener;
    }

    public float getCurrentRotate() {
        return currentRotate;
    }

    /** Sets the angle shown, without telling the listener. */
    public void setCurrentRotate(float rotate) {
        currentRotate = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, rotate));
        invalidate();
    }

    /** Turns back to 0, telling the listener of the change. */
    public void reset() {
        rotateTo(0f);
    }

    private void rotateTo(float rotate) {
        float target = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, rotate));
        float delta = target - currentRotate;
        currentRotate = target;
        if (listener != null && delta != 0f) {
            listener.onRotating(Math.round(currentRotate), delta);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (listener != null) listener.onStartRotate();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // Dragging right turns anticlockwise on the ruler, as the ticks move under the centre.
                rotateTo(currentRotate - dx / tickSpace);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopRotate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        float offset = (currentRotate - (float) Math.floor(currentRotate)) * tickSpace;
        int ticks = (int) (getWidth() / tickSpace) + 2;
        for (int i = -ticks / 2; i <= ticks / 2; i++) {
            float x = centerX + i * tickSpace - offset;
            canvas.drawLine(x, height * 0.55f, x, height * 0.8f, tickPaint);
        }
        canvas.drawLine(centerX, height * 0.45f, centerX, height * 0.9f, centerPaint);
        canvas.drawText(Math.round(currentRotate) + "°", centerX, height * 0.35f, textPaint);
    }
}
