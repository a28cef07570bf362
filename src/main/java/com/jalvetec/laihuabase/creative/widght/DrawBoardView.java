/*
 * Records finger strokes and dragged shapes as a list of Android paths, redraws them, and offers
 * undo, redo and export as SVG text. onTouchEvent sends each gesture, by drawType, to a produce
 * method that builds mPath and appends it via addPath to drawPaths. Alongside, pathLocations gets
 * an entry at the same index: the sampled points of a hand stroke, or null for a shape. revoke and
 * unrevoke move the last entry of both lists to and from their caches, and each touch-down empties
 * those caches. complete() alone fills mSVGStr, so it must run before getSvgFilePath().
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalvetec.framework.utils.file.FileTools;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.laihuabase.svg.SVGPath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DrawBoardView extends View {

    private static final int DEFAULT_PAINT_STROKE_WIDTH = 5;

    private String TAG = DrawBoardView.class.getSimpleName();

    private Paint mPaint;
    private Path mPath;

    private float mLastTouchX;
    private float mLastTouchY;

    /**
     * 起始位置坐标
     */
    private float mStartX;
    private float mStartY;

    /**
     * Committed strokes in drawing order, whose indexes line up with pathLocations; complete()
     * relies on this to pair each stroke's paint with its points.
     */
    private List<DrawPath> drawPaths = new ArrayList<>();
    /**
     * Strokes removed by revoke(), kept as a stack so unrevoke() restores the most recently undone
     * one first.
     */
    private List<DrawPath> pathCache = new ArrayList<>();

    /**
     * One entry per stroke in drawPaths; a shape's entry is null because mLocations is null while
     * a shape is dragged.
     */
    private List<List<Location>> pathLocations = new ArrayList<>();
    private List<List<Location>> pathsLocationCache = new ArrayList<>();
    /**
     * Points of the hand stroke in progress, reset to null at touch-up.
     */
    private List<Location> mLocations;

    //绘制类型
    private DrawType drawType;
    /**
     *  画笔颜色
     */
    private int mColor = Color.BLACK;

    /**
     * 画笔大小
     */
    private float paintSize = DEFAULT_PAINT_STROKE_WIDTH;

    private String mSVGStr = null;

    /**
     * Minimum drawn length, in pixels, that a finished stroke needs to be kept rather than
     * discarded as an accidental tap.
     */
    private int mTouchSlop;

    private OnTouchListener mOnTouchListener;
    private Context context;

    public enum DrawType{
        /**
         * 直线
         */
        LINE,
        /**
         * 长方形
         */
        RECT,
        /**
         * 圆形
         */
        CIRCLE,
        /**
         * 椭圆
         */
        OVAL,
        /**
         * 手绘
         */
        HAND
    }

    public DrawBoardView(Context context) {
        this(context, null);
    }

    public DrawBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        init();
    }

    private void init() {
        drawType = DrawType.HAND;
        initPaint();
    }

    /**
     * Resets the width to the default rather than to paintSize, so after a call getPaintSize() can
     * differ from the width that new strokes get; the colour is kept from mColor.
     */
    public void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(DEFAULT_PAINT_STROKE_WIDTH);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColor);
    }

    /**
     * Both the paint and mColor are updated here, so getColor() matches the colour being drawn
     * with.
     */
    public void setPaintColor(String colorFormat) {
        mColor = Color.parseColor(colorFormat);
        mPaint.setColor(mColor);
    }

    public void setPaintColor(int color) {
        mColor = color;
        mPaint.setColor(color);
    }

    public int getColor() {
        return mColor;
    }

    /**
     * paintSize is also what getViewBox() pads by. It starts at the paint's default stroke
     * width.
     */
    public void setPaintSize(float size) {
        paintSize = size;
        mPaint.setStrokeWidth(size);
    }

    public float getPaintSize() {
        return paintSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawPaths != null) {
            for (DrawPath drawPath : drawPaths) {
                canvas.drawPath(drawPath.mPath, drawPath.mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getActionMasked();
        float x = ev.getX();
        float y = ev.getY();

        switch (action) {

            // Clearing both redo caches here means strokes undone before a new stroke can no
            // longer be restored by unrevoke().
            case MotionEvent.ACTION_DOWN:
                if (mOnTouchListener != null) {
                    mOnTouchListener.onTounchDown();
                }
                pathCache.clear();
                pathsLocationCache.clear();

                if(pathsLocationCache != null)
                    pathsLocationCache.clear();

                switch (drawType) {
                    case LINE:
                    case RECT:
                    case CIRCLE:
                    case OVAL:
                        // Shapes only record their anchor point on touch-down; nothing is added to
                        // the lists until the first move.
                        mStartX = x;
                        mStartY = y;
                        break;
                    case HAND:
                        produceHandPath(x, y);
                        break;
                }
                mLastTouchX = x;
                mLastTouchY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                switch (drawType) {
                    case LINE:
                        produceLinePath(x, y);
                        break;
                    case RECT:
                        produceRectPath(x, y);
                        break;
                    case CIRCLE:
                        produceCirclePath(x, y);
                        break;
                    case OVAL:
                        produceOvalPath(x, y);
                        break;
                    // The control point equals the segment's start point, because mLastTouch is
                    // where the previous segment ended, so each quadTo draws a straight segment.
                    case HAND:
                        mLocations.add(new Location(x, y));
                        if(mPath != null)
                        mPath.quadTo(mLastTouchX, mLastTouchY, x, y);
                        break;
                }
                invalidate();
                mLastTouchX = x;
                mLastTouchY = y;
                break;

            case MotionEvent.ACTION_UP:
                if (mOnTouchListener != null) {
                    mOnTouchListener.onTounchUp();
                }
                // The stroke's drawn length is compared with the touch slop; for a shape that
                // length is its outline, so a very small rectangle or circle is also dropped.
                PathMeasure pathMeasure = new PathMeasure(mPath, false);
                // 过短的路径视为误触，丢弃当前这一笔
                if (mPath != null && pathMeasure.getLength() < mTouchSlop) {
                    int index = drawPaths.size() - 1;
                    if (index >= 0 && index < drawPaths.size()) {
                        drawPaths.remove(index);
                        pathLocations.remove(index);
                    }
                }

                // Clearing mPath makes removeTempPath() return early on the next shape's first
                // move, so it never deletes the stroke just committed.
                mPath = null;
                mLocations = null;
                break;

        }
        return true;
    }

    /**
     * 手绘的路径
     */
    private void produceHandPath(float x, float y) {
        mPath = new Path();
        mPath.moveTo(x, y);

        mLocations = new ArrayList<>();
        mLocations.add(new Location(x, y));

        addPath();
    }

    /**
     * 直线的路径
     */
    private void produceLinePath(float x, float y) {
        removeTempPath();
        mPath = new Path();
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);
        addPath();
    }

    /**
     * 矩形路径
     */
    private void produceRectPath(float x, float y) {
        removeTempPath();
        mPath = new Path();
        // Each branch orders the corners so that left < right and top < bottom. If the finger is
        // level with the anchor on either axis, no branch matches and an empty path is still
        // appended; for example, anchor (10,10) with a move to (10,50).
        if (mStartX < x && mStartY < y) {//方向1
            mPath.addRect(mStartX, mStartY, x, y, Path.Direction.CW);
        } else if (mStartX < x && mStartY > y) {//方向2
            mPath.addRect(mStartX, y, x, mStartY, Path.Direction.CW);
        } else if (mStartX > x && mStartY < y) {//方向3
            mPath.addRect(x, mStartY, mStartX, y, Path.Direction.CW);
        } else if (mStartX > x && mStartY > y) {//方向4
            mPath.addRect(x, y, mStartX, mStartY, Path.Direction.CW);
        }
        addPath();
    }

    /**
     * 圆形路径
     */
    private void produceCirclePath(float x, float y) {
        removeTempPath();
        mPath = new Path();
        // The anchor stays the centre and the radius is the distance to the finger: anchor (0,0)
        // with the finger at (30,40) gives a radius of 50.
        float xPow = Math.abs(x - mStartX);
        float yPow = Math.abs(y - mStartY);
        float radius = (float) Math.sqrt(Math.pow(xPow, 2) + Math.pow(yPow, 2));
        mPath.addCircle(mStartX, mStartY, radius, Path.Direction.CW);
        addPath();
    }

    /**
     * 椭圆路径
     */
    private void produceOvalPath(float x, float y) {
        removeTempPath();
        mPath = new Path();
        // Unlike produceRectPath, the corners are passed as given, so dragging up or left yields a
        // RectF whose left is greater than its right.
        mPath.addOval(new RectF(mStartX, mStartY, x, y), Path.Direction.CW);
        addPath();
    }

    /**
     * Removes the preview left by the previous move of the same shape gesture, so only one preview
     * stays in the lists. It does nothing when mPath is null, as on the first move after
     * touch-down.
     */
    private void removeTempPath() {
        if (mPath == null) {
            return;
        }
        if (drawPaths == null || drawPaths.isEmpty()) {
            return;
        }
        // Both lists are trimmed here, since each shape move also calls addPath(), which appends
        // a further null to pathLocations, so the two lists stay aligned while a shape is dragged.
        drawPaths.remove(drawPaths.size() - 1);
        pathLocations.remove(pathLocations.size() - 1);
    }

    /**
     * Copies the current width and colour into a new Paint so each stroke keeps the style it was
     * drawn with, and appends to both lists together so their lengths stay equal.
     */
    private void addPath() {
        DrawPath drawPath = new DrawPath();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(mPaint.getStrokeWidth());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mPaint.getColor());
        drawPath.mPath = mPath;
        drawPath.mPaint = paint;
        drawPaths.add(drawPath);

        pathLocations.add(mLocations);
    }

    /**
     * 撤销
     */
    public void revoke() {

        if (drawPaths != null && !drawPaths.isEmpty()) {
            DrawPath drawPath = drawPaths.remove(drawPaths.size() - 1);
            invalidate();

            pathCache.add(drawPath);
        }

        //绘制路径位置坐标删除
        if(pathLocations != null && !pathLocations.isEmpty()) {
            List<Location> path = pathLocations.remove(pathLocations.size() - 1);
            pathsLocationCache.add(path);
        }
    }

    /**
     * 反撤销
     */
    public void unrevoke() {

        if (pathCache != null && !pathCache.isEmpty()) {
            DrawPath drawPath = pathCache.remove(pathCache.size() - 1);
            drawPaths.add(drawPath);

            invalidate();
        }

        if(pathsLocationCache != null && !pathsLocationCache.isEmpty()) {
            List<Location> path = pathsLocationCache.remove(pathsLocationCache.size() - 1);
            pathLocations.add(path);
            invalidate();
        }

    }

    /**
     * 清空画板
     */
    public void clear() {
        drawPaths.clear();
        pathCache.clear();
        pathLocations.clear();
        pathsLocationCache.clear();

        invalidate();
    }

    /**
     * 完成绘制，生成SVG图片
     *
     * @return 绘制区域
     */
    public RectF complete() {
        // Returns null and builds no SVG when nothing is drawn. Otherwise it returns the padded
        // bounds, which also fill the viewBox and enable-background attributes.
        RectF viewBox = null;
        if (drawPaths != null && !drawPaths.isEmpty()) {
            StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");

            sb.append("<svg ");
            sb.append("version=\"1.1\" xmlns=\"http://www.w3.org/2000/svg\"  xmlns:xlink=\"http://www.w3.org/1999/xlink\" ");

            sb.append("x=\"");
            sb.append(0);
            sb.append("px\"");
            sb.append(" ");

            sb.append("y=\"");
            sb.append(0);
            sb.append("px\"");
            sb.append(" ");

            viewBox = getViewBox();
            sb.append("viewBox=\"");
            sb.append(viewBox.left);
            sb.append(" ");
            sb.append(viewBox.top);
            sb.append(" ");
            sb.append(viewBox.width());
            sb.append(" ");
            sb.append(viewBox.height());
            sb.append("\" ");

            sb.append("enable-background=\"");
            sb.append("new ");
            sb.append(viewBox.left);
            sb.append(" ");
            sb.append(viewBox.top);
            sb.append(" ");
            sb.append(viewBox.right);
            sb.append(" ");
            sb.append(viewBox.bottom);
            sb.append("\" ");

            sb.append("xml:space=\"preserve\"");
            sb.append(" >\n");

            // Loops over pathLocations but reads drawPaths at the same index, so this depends on
            // the two lists having equal length.
            for(int i = 0; i < pathLocations.size(); i++) {

              DrawPath drawPath = drawPaths.get(i);
              int c = drawPath.mPaint.getColor();
              String color = String.format(Locale.US, "%08x", c);
              // The ARGB colour is zero-padded to eight digits, so the first two characters are
              // always alpha. For example, 0xFF112233 gives "ff112233", which becomes "112233".
              color = color.substring(2, color.length());
              // The width is truncated to an int, so a stroke width of 4.8 is written as 4.
              int paintSize = (int) drawPath.mPaint.getStrokeWidth();

              sb.append("\t");
              sb.append("<path ");
              sb.append("fill=\"none\" ");

              sb.append("stroke=\"#");
              sb.append(color + "\" ");

              sb.append("stroke-width=\"");
              sb.append(paintSize + "\" ");
              sb.append("d=\"");

              // Shape entries are null, so their d attribute stays empty; only hand strokes carry
              // point data.
              List<Location> locations = pathLocations.get(i);

              for(int j = 0; locations != null && j < locations.size(); j++) {
                Location location = locations.get(j);
                if(j == 0) {
                   sb.append(String.format(Locale.US, "M%f %f ", location.x, location.y));
                }else {

                  Location lastLoc = locations.get(j - 1);
                  // Both control points equal the previous point, so each cubic segment is a
                  // straight line from it to the current point, matching the segments drawn on
                  // screen.
                  sb.append(String.format(Locale.US, "C%f %f %f %f %f %f ", lastLoc.x, lastLoc.y,
                          lastLoc.x, lastLoc.y, location.x, location.y));
                }
              }

              sb.append("\" />\n");
            }
            sb.append("</svg>");
            mSVGStr = sb.toString();
        }

        invalidate();

        return viewBox;
    }

    /**
     * A sampled touch point. update() shifts it by an origin: (120,80) with left 100 and top 50
     * becomes (20,30).
     */
    public class Location implements Serializable{
        public float x;
        public float y;

        public Location(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void update(int left, int top) {
            this.x -= left;
            this.y -= top;
        }
    }

    /**
     * 获取绘制图片区域坐标
     * @return 最小矩形裁剪
     */
    private RectF getViewBox() {
        RectF viewRect = null;
        for(DrawPath path : drawPaths) {
            RectF rect = new RectF();
            path.getPath().computeBounds(rect, true);
            if(viewRect == null) {
                viewRect = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            }else {
                viewRect.left = rect.left < viewRect.left ? rect.left : viewRect.left;
                viewRect.top = rect.top < viewRect.top ? rect.top : viewRect.top;
                viewRect.right = rect.right > viewRect.right ? rect.right : viewRect.right;
                viewRect.bottom = rect.bottom > viewRect.bottom ? rect.bottom : viewRect.bottom;
            }
        }

        viewRect.left -= paintSize / 2;
        viewRect.right += paintSize / 2;
        viewRect.top -= paintSize / 2;
        viewRect.bottom += paintSize / 2;

        return viewRect;
    }

    /**
     * Each call writes mSVGStr to a new file named by a random UUID under the cache path and
     * returns that file's path.
     */
    public String getSvgFilePath(String workId) {
        String fileName = UUID.randomUUID().toString();
        String svgPath = String.format("%s/%s.svg", StorageConstants.getFileCachePath(), fileName);
        FileTools.Companion.saveToFile(mSVGStr, svgPath);

        return svgPath;
    }

    /*
     *  获取绘制的Path
     */
    public List<SVGPath> getSvgPath() {
        List<SVGPath> svgPaths = new ArrayList<>();

        if (drawPaths != null) {
            for (DrawPath drawPath : drawPaths) {
                svgPaths.add(new SVGPath(drawPath.mPath, null, drawPath.mPaint));
            }
        }
        return svgPaths;
    }

    public DrawType getDrawType() {
        return drawType;
    }

    public void setDrawType(DrawType drawType) {
        this.drawType = drawType;
    }

    /**
     * Pairs a stroke's geometry with the paint it was drawn with.
     */
    private static class DrawPath {
        private Path mPath;
        private Paint mPaint;

        public Path getPath() {
            return mPath;
        }
    }

    public OnTouchListener getOnTouchListener() {
        return mOnTouchListener;
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    /**
     * onTounchDown fires before the redo caches are cleared, and onTounchUp fires before a short
     * stroke is dropped.
     */
    public interface OnTouchListener {
        void onTounchUp();
        void onTounchDown();
    }
}
