/*
 * Shows one element from a template model as a touchable sticker, described by a view-box
 * rectangle and a transform matrix that maps that box onto the screen. setElementModel loads the
 * box, scale, angle and matrix from the model. onTouchEvent routes each gesture through onDown and
 * onMove, which change the shared matrix in place and write the running scale and angle back into
 * the model. In OTHER mode onDraw only reports the state to the operation listener. In SELF mode
 * drawRect paints a dashed frame with corner handles. The handle hit tests rebuild the same handle
 * matrices that drawing uses, and calculate exports translation, rotation, scale, centre and
 * bounding box into a property model.
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvetec.framework.utils.MatrixUtils;
import com.jalvetec.laihuabase.R;
import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.widget.refreshlayout.util.DensityUtil;
import com.jalvetec.laihuabase.model.StickerPropertyModel;

public class StickerView extends View {

    private static final String TAG = "StickerView";
    protected Context context;
    protected TElementModel mElementModel;
    protected int width, height;
    private Bitmap mResizeBitmap, mCheckResizeBitmap, mReplaceNormalBitmap, mReplaceFoucsBitmap, mEditNormalBitmap, mEditFoucsBitmap;
    /**
     * Side length in pixels of every handle bitmap, and of the square hit area tested around each
     * handle.
     */
    private static final int RESIZE_W = DensityUtil.dp2px(30);
    private RectF mViewBox;
    /**
     * Pivot for rotating and scaling by the resize handle; it is fixed when the touch goes down
     * and kept for the whole gesture.
     */
    private PointF mid = new PointF();
    private float mRotateDegree;
    /**
     * Running product of every scale step applied through the resize handle, mirrored into the
     * model's scale X and Y.
     */
    private float mCurScale = 1; //记录目前的缩放大小
    /**
     * Set only when a touch starts on the resize handle; it sends move events to rotate-and-scale
     * instead of drag.
     */
    private boolean isInResize = false;
    private Paint rectStrokePaint;
    private Matrix mSvgOffsetMatrix;
    /**
     * The matrix maps view-box coordinates to view coordinates; setMatrix replaces it with the
     * caller's instance, and gestures then modify that instance directly.
     */
    private Matrix matrix = new Matrix(), mResizeMatrix = new Matrix(), mReplaceMatrix = new Matrix();// 辅助矩阵
    private OnViewSelectedListener onSelectListener;
    /**
     * True while the sticker is selected; it gates drawing the frame and every move gesture.
     */
    private boolean edit = true;
    /**
     * When false, onTouchEvent returns false at once, so the view takes no touch input at all.
     */
    private boolean drag = true;
    private float mStartX;
    private float mStartY;
    private long mDownTouchTime;
    private long mUpTouchTime;
    /**
     * Reusable buffer holding the four transformed corners as x,y pairs; drawing, hit tests and
     * bounds calculations all overwrite it.
     */
    private float[] points = new float[8];
    /**
     * Picks the focused resize bitmap while a resize gesture is in progress.
     */
    private boolean isTouching = false;

    /**
     * Values from the previous event, so each move applies only the change since the last one.
     */
    private float lastX, lastY, lastRotateDegree, lastLength;
    private boolean isInRect;
    protected CreativeBaseView.Type mType = CreativeBaseView.Type.SHOW;

    private OnViewClickListener mOnViewClickListener;
    private OnOperationListener mOnOperationListener;

    private boolean isShowReplaceBtn = false;

    public enum ShowRectType {
        SELF, OTHER
    }

    /**
     * OTHER leaves frame drawing to whoever listens for onScaleAndRotate; SELF makes this view
     * draw it.
     */
    private ShowRectType mShowRectType = ShowRectType.OTHER;

    public interface OnSelectedListener {
        void onSelected(StickerView selectedItem, boolean isAnimate);
    }

    /**
     * onScaleAndRotate is called on every draw in OTHER mode together with the current edit state;
     * onReplace is called when the replace handle is tapped.
     */
    public interface OnOperationListener {
        void onScaleAndRotate(TElementModel mElementModel, boolean isSelect);

        void onReplace(View view, TElementModel mElementModel);
    }

    public interface OnViewSelectedListener {
        void onSelect(StickerView view, boolean isAnimate);
    }

    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    /**
     * Builds a dashed stroke paint with 15 px on and 10 px off, 5 px wide, then loads the handle
     * icons.
     */
    private void init(Context context) {
        this.context = context;
        //创建边框的画笔
        rectStrokePaint = new Paint();
        rectStrokePaint.setColor(getResources().getColor(R.color.navigation_bar_color));
        rectStrokePaint.setAntiAlias(true);// 抗锯齿
        rectStrokePaint.setDither(true);// 防抖动
        rectStrokePaint.setStyle(Paint.Style.STROKE);
        rectStrokePaint.setStrokeWidth(5);
        PathEffect effects = new DashPathEffect(new float[]{15f, 10f}, 0);
        rectStrokePaint.setPathEffect(effects);
        initResizeBitmap();
    }

    /**
     * A null box is ignored, so the previous box stays in use.
     */
    public void setViewBox(RectF viewBox) {
        if (viewBox != null) mViewBox = viewBox;
    }

    private void initResizeBitmap() {
        mResizeBitmap = getBitmap(R.drawable.icon_scale_thumb_normal);
        mCheckResizeBitmap = getBitmap(R.drawable.icon_scale_thumb_focus);
        mReplaceNormalBitmap = getBitmap(R.drawable.icon_replace_normal);
        mReplaceFoucsBitmap = getBitmap(R.drawable.icon_replace_foucs);
        mEditNormalBitmap = getBitmap(R.drawable.icon_edit_normal);
        mEditFoucsBitmap = getBitmap(R.drawable.icon_edit_foucs);
    }

    /**
     * Every icon is requested at the same RESIZE_W square size, which the handle offsets and hit
     * areas rely on.
     */
    private Bitmap getBitmap(int drawable) {
        return LhBitmapManager.getInstance().getBitmap(this.getContext(), drawable, RESIZE_W, RESIZE_W);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are stored whatever the measure mode; getViewRectF uses them as a
        // fallback when there is no view box.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShowRectType == ShowRectType.OTHER) {
            if (mOnOperationListener != null) {
                mOnOperationListener.onScaleAndRotate(mElementModel, isEdit());
            }
        } else {
            drawRect(canvas);
        }
    }

    protected void drawRect(Canvas canvas) {
        // Nothing is drawn until both a view box and a matrix exist; release() clears both.
        if (getViewBox() == null || getViewMatrix() == null) return;
        getEdgePoints(matrix, points, mViewBox);
        canvas.save();
        if (isEdit()) {
            // These four edges join 0-2, 0-4, 2-6 and 4-6, so corners (0,1) and (6,7) are
            // diagonally opposite.
            canvas.drawLine(points[0], points[1], points[2], points[3], rectStrokePaint);
            canvas.drawLine(points[0], points[1], points[4], points[5], rectStrokePaint);
            canvas.drawLine(points[2], points[3], points[6], points[7], rectStrokePaint);
            canvas.drawLine(points[4], points[5], points[6], points[7], rectStrokePaint);

            mResizeMatrix.reset();
            // Centres the square handle on corner (6,7), then tilts it around that corner by the
            // element's angle. With the corner at (200,300) and a 90 px bitmap, the handle's
            // top-left starts at (155,255) before rotation.
            mResizeMatrix.postTranslate(points[6] - mResizeBitmap.getWidth() / 2, points[7] - mResizeBitmap.getWidth() / 2);
            mResizeMatrix.postRotate(getRotate(), points[6], points[7]);

            mReplaceMatrix.reset();
            // The replace handle sits the same way on the opposite corner (0,1); the resize bitmap
            // width serves as the offset because all icons share one size.
            mReplaceMatrix.postTranslate(points[0] - mResizeBitmap.getWidth() / 2, points[1] - mResizeBitmap.getWidth() / 2);
            mReplaceMatrix.postRotate(getRotate(), points[0], points[1]);

            if (isTouching)
                canvas.drawBitmap(mCheckResizeBitmap, mResizeMatrix, null);
            else
                canvas.drawBitmap(mResizeBitmap, mResizeMatrix, null);

            if (isShowReplaceBtn) {
                // An element of type 3 shows the edit icon in the replace slot; every other type
                // shows the replace icon.
                if (mElementModel.getType() == 3) {
                    canvas.drawBitmap(mEditNormalBitmap, mReplaceMatrix, null);
                } else {
                    canvas.drawBitmap(mReplaceNormalBitmap, mReplaceMatrix, null);
                }
            }
        }
        canvas.restore();
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * Redraws so the frame and handles appear or vanish at once.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        invalidate();
    }

    public boolean isDrag() {
        return drag;
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    protected int getViewBoxWidth() {
        return mViewBox == null ? 0 : (int) mViewBox.width();
    }

    protected int getViewBoxHeight() {
        return mViewBox == null ? 0 : (int) mViewBox.height();
    }


    public TElementModel getElementModel() {
        return mElementModel;
    }

    /**
     * Fills the buffer with the four corners of the rectangle after mapping them through the
     * matrix.
     */
    private void getEdgePoints(Matrix matrix, float[] points, RectF rectf) {
        MatrixUtils.getVertexPoints(points, matrix, rectf);
    }

    /**
     * A null model is ignored. Otherwise the view box, scale, angle and matrix are taken from the
     * model, so the next gesture continues from its stored state. Scale X alone is used as the
     * uniform scale.
     */
    public void setElementModel(TElementModel elementModel) {
        if (elementModel != null) {
            mElementModel = elementModel;
            mViewBox = mElementModel.getViewBox();
            mCurScale = mElementModel.getScaleX();
            mRotateDegree = mElementModel.getAngle();
            setMatrix(elementModel.getMatrix());
        }
    }

    /**
     * Stores this exact instance, so later gestures and post methods change the caller's matrix.
     */
    public void setMatrix(@NonNull Matrix matrix) {
        this.matrix = matrix;
        invalidate();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returning false on ACTION_DOWN, as onDown does for some touches, makes Android send no more
     * events of that gesture to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (!drag) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handled = onDown(event, handled);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getX(0);//当前手指的x轴位置
                float dy = event.getY(0);//当前手指的y轴位置
                float delX = Math.abs(mStartX - dx);
                float delY = Math.abs(mStartY - dy);
                mUpTouchTime = System.currentTimeMillis();
                // A tap means less than 200 ms between down and up and less than 20 px of movement
                // on each axis. For example, down at (100,100) and up at (110,115) after 150 ms
                // counts as a tap.
                if (mUpTouchTime - mDownTouchTime < 200 && delX < 20 && delY < 20) {
                    // The click callback fires only if the sticker was already selected before
                    // this tap.
                    if (isEdit()) {
                        if (null != mOnViewClickListener) {
                            mOnViewClickListener.onViewClick(this);
                        }
                    }
                    // Tapping the replace handle clears edit first, then reports the replace. The
                    // selection step below therefore also runs and selects the sticker again.
                    if (isShowReplaceBtn && isInReplace(event)) {
                        if (null != mOnOperationListener) {
                            setEdit(false);
                            mOnOperationListener.onReplace(this, mElementModel);
                        }
                    }
                    // An unselected sticker becomes selected on tap: the listener is told first,
                    // then edit is turned on.
                    if (onSelectListener != null && !isEdit()) {
                        onSelectListener.onSelect(this, true);
                    }
                    if (!isEdit()) {
                        setEdit(true);
                    }
                }
                // Gesture flags are cleared on every up or cancel, tap or not.
                isTouching = false;
                isInResize = false;
                isInRect = false;
                invalidate();
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Move events change nothing unless the sticker is in edit mode.
     */
    private void onMove(MotionEvent event) {
        if (isEdit())
            if (isInResize) {
                //旋转
                float tRotateDegree = (rotationToStartPoint(event) - lastRotateDegree) * 2;
                postRotateMatrix(tRotateDegree);
                // Measured again after the rotation, because rotating moves the top-left vertex
                // that the angle is taken from.
                lastRotateDegree = rotationToStartPoint(event);

                //放大
                float tScale = (diagonalLength(event) / lastLength);
                lastLength = diagonalLength(event);
                postScaleMatrix(tScale);
                invalidate();
            } else if (isInRect) {
                float x = event.getX(0);
                float y = event.getY(0);
                //增加阈值
                if (x > 10 || y > 10) {
                    float px = x - lastX;
                    float py = y - lastY;
                    matrix.postTranslate(px, py);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
            }
    }

    /**
     * Checks targets in a fixed order: resize handle, replace handle, body, then outside. Handles
     * sit on corners, so they win over the body where they overlap.
     */
    private boolean onDown(MotionEvent event, boolean handled) {
        mStartX = event.getX(0);
        mStartY = event.getY(0);
        mDownTouchTime = System.currentTimeMillis();
        if (isInResize(event)) {
            isTouching = true;
            isInResize = true;
            lastRotateDegree = rotationToStartPoint(event);
            // The pivot has to be set before diagonalLength, which measures from it.
            midPointToStartPoint(event);
            lastLength = diagonalLength(event);
        } else if (isShowReplaceBtn && isInReplace(event)) {
            if (!isEdit()) {
                // On an unselected sticker the replace handle does not take the gesture.
                handled = false;
            }
        } else if (isInRect(event)) {
            isInRect = true;
            lastX = event.getX(0);
            lastY = event.getY(0);
        } else {
            // A touch outside the sticker deselects it and declines the gesture, leaving the event
            // to other views.
            if (isEdit()) {
                setEdit(false);
            }
            handled = false;
        }
        return handled;
    }

    /**
     * Scales uniformly around the gesture pivot. The tracked scale multiplies, so two steps of 1.1
     * from 1.0 give 1.21, which is written to both the model's scale X and Y.
     */
    public void postScaleMatrix(float scale) {
        if (matrix == null || mElementModel == null) return;
        matrix.postScale(scale, scale, mid.x, mid.y);
        mCurScale *= scale;
        mElementModel.setScaleX(mCurScale);
        mElementModel.setScaleY(mCurScale);
    }

    /**
     * Adds the step to the running angle with no wrapping, and stores the total in the model.
     */
    private void postRotateMatrix(float rotateDegree) {
        if (matrix == null || mElementModel == null) return;
        matrix.postRotate(rotateDegree, mid.x, mid.y);
        mRotateDegree += rotateDegree;
        mElementModel.setAngle(mRotateDegree);
    }

    public float getScale() {
        return mCurScale;
    }

    protected float getRotate() {
        return mRotateDegree;
    }

    /**
     * 判断手指触摸位置是否在rect内
     */
    public boolean isInRect(MotionEvent event) {
        return isInMatrix(event, matrix, mViewBox);
    }

    public boolean isInEditRegion(MotionEvent event) {
        return isInResize(event) || isInRect(event);
    }

    /**
     * Returns false once the matrix or rectangle is null, for example after release().
     */
    private boolean isInMatrix(MotionEvent event, Matrix matrix, RectF rect) {
        if (matrix == null || rect == null) return false;
        return MatrixUtils.isInRectByMatrixOfPoint(matrix, rect, event.getX(0), event.getY(0));
    }

    /**
     * Rebuilds the handle matrix exactly as drawRect does, so the hit area matches the drawn icon.
     * It then tests the point against a RESIZE_W square in the handle's own coordinates.
     */
    public boolean isInResize(MotionEvent event) {
        boolean result = false;
        if (matrix != null && mViewBox != null && points != null) {
            getEdgePoints(matrix, points, mViewBox);
            mResizeMatrix.reset();
            mResizeMatrix.postTranslate(points[6] - mResizeBitmap.getWidth() / 2, points[7] - mResizeBitmap.getWidth() / 2);
            mResizeMatrix.postRotate(getRotate(), points[6], points[7]);
            result = isInMatrix(event, mResizeMatrix, new RectF(0, 0, RESIZE_W, RESIZE_W));
        }
        return result;
    }

    /**
     * Same test as isInResize, but for the handle on corner (0,1).
     */
    public boolean isInReplace(MotionEvent event) {
        boolean result = false;
        if (matrix != null && mViewBox != null && points != null) {
            getEdgePoints(matrix, points, mViewBox);
            mReplaceMatrix.reset();
            mReplaceMatrix.postTranslate(points[0] - mResizeBitmap.getWidth() / 2, points[1] - mResizeBitmap.getWidth() / 2);
            mReplaceMatrix.postRotate(getRotate(), points[0], points[1]);
            result = isInMatrix(event, mReplaceMatrix, new RectF(0, 0, RESIZE_W, RESIZE_W));
        }
        return result;
    }

    /**
     * The pivot is the midpoint between the top-left vertex and the finger. With the vertex at
     * (100,100) and the finger at (300,260), the pivot is (200,180).
     */
    private void midPointToStartPoint(MotionEvent event) {
        float[] startPoints = new float[2];
        MatrixUtils.getLeftTopVertex(startPoints, matrix);
        float x = (startPoints[0] + event.getX(0));
        float y = (startPoints[1] + event.getY(0));
        mid.set(x / 2, y / 2);
    }

    /**
     * The centre is taken as the midpoint between the mapped top-left and bottom-right corners of
     * the view box.
     */
    private void midDiagonalPoint(PointF paramPointF) {
        float[] start_points = new float[2];
        MatrixUtils.getLeftTopVertex(start_points, matrix);
        float[] end_points = new float[2];
        MatrixUtils.getRightBottomVertex(end_points, matrix, mViewBox.width(), mViewBox.height());
        float x = start_points[0] + end_points[0];
        float y = start_points[1] + end_points[1];
        paramPointF.set(x / 2, y / 2);
    }

    /**
     * atan2 gives the finger's direction from the top-left vertex in the range -180 to 180
     * degrees.
     */
    private float rotationToStartPoint(MotionEvent event) {
        float[] mST_Points = new float[2];//第一个点的x和y坐标
        MatrixUtils.getLeftTopVertex(mST_Points, matrix);
        double arc = Math.atan2(event.getY(0) - mST_Points[1], event.getX(0) - mST_Points[0]);
        return (float) Math.toDegrees(arc);
    }

    /**
     * 获取两点间的距离
     */
    private float diagonalLength(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - mid.x, event.getY(0) - mid.y);
    }

    /**
     * 获取view的坐标区域
     */
    public RectF getViewRectF() {
        RectF rectF;
        if (mViewBox != null) {
            getEdgePoints(matrix, points, mViewBox);

            float minX = Math.min(points[0], Math.min(points[2], Math.min(points[4], points[6])));
            float maxX = Math.max(points[0], Math.max(points[2], Math.max(points[4], points[6])));
            float minY = Math.min(points[1], Math.min(points[3], Math.min(points[5], points[7])));
            float maxY = Math.max(points[1], Math.max(points[3], Math.max(points[5], points[7])));
            rectF = new RectF(minX, minY, maxX, maxY);
        } else {
            rectF = new RectF(0, 0, width, height);
        }
        return rectF;
    }

    public RectF getViewBox() {
        return mViewBox;
    }

    public void getLocationX() {

    }

    /**
     * Translation comes from matrix entries 2 and 5 (translate X and Y). Size is the view box
     * times the tracked scale. The "fictitious" size is the extent of the rotated corners'
     * bounding box. The view box must be non-null whenever the matrix is.
     */
    public void calculate(StickerPropertyModel stickerPropertyModel) {
        if (matrix != null) {
            float[] mMatrixData = new float[9];
            matrix.getValues(mMatrixData);
            float moveX = mMatrixData[2];
            float moveY = mMatrixData[5];
            stickerPropertyModel.setTranslateX(moveX);
            stickerPropertyModel.setTranslateY(moveY);
            stickerPropertyModel.setDegree(getRotate());
            stickerPropertyModel.setScale(getScale());
            float[] mOldCenter = getCenter();// 图片中点坐标
            stickerPropertyModel.setCenterX(mOldCenter[0]);
            stickerPropertyModel.setCenterY(mOldCenter[1]);
            float w = mViewBox.width() * getScale();
            float h = mViewBox.height() * getScale();
            stickerPropertyModel.setWidth(w);
            stickerPropertyModel.setHeight(h);

            getEdgePoints(matrix, points, mViewBox);
            stickerPropertyModel.setMinX(Math.min(Math.min(Math.min(points[0], points[2]), points[4]), points[6]));
            stickerPropertyModel.setMaxX(Math.max(Math.max(Math.max(points[0], points[2]), points[4]), points[6]));
            stickerPropertyModel.setMinY(Math.min(Math.min(Math.min(points[1], points[3]), points[5]), points[7]));
            stickerPropertyModel.setMaxY(Math.max(Math.max(Math.max(points[1], points[3]), points[5]), points[7]));
            stickerPropertyModel.setFictitiousWidth(stickerPropertyModel.getMaxX() - stickerPropertyModel.getMinX());
            stickerPropertyModel.setFictitiousHeight(stickerPropertyModel.getMaxY() - stickerPropertyModel.getMinY());

        }
    }

    public Matrix getViewMatrix() {
        return matrix;
    }

    /**
     * Without a 9-entry offset array, the plain matrix is returned. Otherwise the offset's
     * translation and scale are applied in view-box space before the main transform. The returned
     * instance is reused and overwritten by the next call.
     */
    public Matrix getViewMatrix(float[] mSvgOffset) {
        if (mSvgOffset == null || mSvgOffset.length != 9) {
            return matrix;
        }
        float translateX = mSvgOffset[Matrix.MTRANS_X];
        float translateY = mSvgOffset[Matrix.MTRANS_Y];
        float scaleX = mSvgOffset[Matrix.MSCALE_X];
        float skewY = mSvgOffset[Matrix.MSKEW_Y];
        // The length of the offset's first column serves as a uniform scale, so rotation in the
        // offset does not change it; entries 0.6 and 0.8 give 1.0.
        float rScale = (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
        if (mSvgOffsetMatrix == null) {
            mSvgOffsetMatrix = new Matrix(matrix);
        }
        mSvgOffsetMatrix.reset();
        mSvgOffsetMatrix.set(matrix);
        mSvgOffsetMatrix.preTranslate(translateX, translateY);
        mSvgOffsetMatrix.preScale(rScale, rScale);
        return mSvgOffsetMatrix;
    }

    public Matrix getTranslationalMatrix(float translateX, float translateY) {
        // Works on a copy, so the view's own matrix is left unchanged.
        Matrix mTranslateMatrix = new Matrix(matrix);
        mTranslateMatrix.postTranslate(translateX, translateY);
        return mTranslateMatrix;
    }

    /**
     * Uses the matrix's own scale X, not the tracked mCurScale, and truncates the result to an
     * int.
     */
    protected int getScaleWidth() {
        float rScale = MatrixUtils.getScaleX(matrix);
        return (int) (mViewBox.width() * rScale);
    }


    protected int getScaleHeight() {
        float rScale = MatrixUtils.getScaleX(matrix);
        return (int) (mViewBox.height() * rScale);
    }

    protected float[] getCenter() {
        float[] mOldCenter = new float[2];
        PointF localPointF = new PointF();
        midDiagonalPoint(localPointF);
        mOldCenter[0] = localPointF.x;
        mOldCenter[1] = localPointF.y;
        return mOldCenter;
    }

    /**
     * Afterwards drawing, the hit tests and the post methods return early; getViewRectF falls back
     * to the full view size.
     */
    public void release() {
        mViewBox = null;
        matrix = null;
    }


    /**
     * Changes only the tracked value, so later resize steps multiply from it; the matrix is not
     * touched.
     */
    public void setCurrentScale(float scaleX) {
        this.mCurScale = scaleX;
    }


    public void showReplaceBtn(boolean show) {
        this.isShowReplaceBtn = show;
    }


    /**
     * These public transforms change only the matrix. The tracked scale, the angle and the model
     * keep their old values.
     */
    public void postTranslation(float x, float y) {
        if (matrix != null) {
            matrix.postTranslate(x, y);
            invalidate();
        }
    }

    public void postScale(float sx, float sy) {
        if (matrix != null) {
            matrix.postScale(sx, sy);
            invalidate();
        }
    }

    public void postRotate(float degrees, float px, float py) {
        if (matrix != null) {
            matrix.postRotate(degrees, px, py);
            invalidate();
        }
    }

    /**
     * Without a pivot, the rotation is about the view origin, not the sticker.
     */
    public void postRotate(float degrees) {
        if (matrix != null) {
            matrix.postRotate(degrees);
            invalidate();
        }
    }

    public OnViewSelectedListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnViewSelectListener(OnViewSelectedListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public OnViewClickListener getOnViewClickListener() {
        return mOnViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public OnOperationListener getmOnOperationListener() {
        return mOnOperationListener;
    }

    public void setmOnOperationListener(OnOperationListener mOnOperationListener) {
        this.mOnOperationListener = mOnOperationListener;
    }
}
