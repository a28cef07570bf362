/*
 * Preview view that draws one filled rectangle showing the current brush size and color, spanning
 * the view's width. Nothing is drawn until setPaintSizeAndColor has built the rectangle.
 * setPaintSize and setPaintColor only store values and redraw with the existing rectangle and
 * paint.
 */
package com.jalvetec.standard.ui.creative.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class PaintView extends View {


  private float paintSize = 5;
  private int   paintColor = 0xFF000000;
  private RectF mRectF;
  private Paint mPaint;
  private Context mContext;

  public PaintView(Context context) {
    this(context, null);
  }

  public PaintView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PaintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    init();

  }

  private void init() {
    setWillNotDraw(false);
    mPaint = new Paint();
    mPaint.setStrokeWidth(paintSize);
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setAntiAlias(true);
    mPaint.setColor(paintColor);
  }

  @Override protected void onDraw(Canvas canvas) {
    if (mRectF != null) {
      canvas.drawRect(mRectF, mPaint);
    }
  }

  public void setPaintSizeAndColor(float paintSize, int paintColor) {
    this.paintSize = paintSize;
    this.paintColor = paintColor;
    int width = getWidth();
    // The band is centered on half the view's width: width 100 and size 10 give y from 45 to 55.
    // Before layout, getWidth returns 0, so the band sits around y 0.
    float y = (width - paintSize) / 2;
    float y1 = (width + paintSize) / 2;
    mRectF = new RectF(0, y, width, y1);
    mPaint.setColor(paintColor);
    invalidate();
  }

  public float getPaintSize() {
    return paintSize;
  }

  public void setPaintSize(float paintSize) {
    this.paintSize = paintSize;
    invalidate();
  }

  public int getPaintColor() {
    return paintColor;
  }

  public void setPaintColor(int paintColor) {
    this.paintColor = paintColor;
    invalidate();
  }
}
