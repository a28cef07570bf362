/*
 * Reveals an SVG drawing stroke by stroke over model.frame frames. setup keeps the stroked paths
 * in order, and each doEffect advances by an equal share of their total length, draws what is
 * revealed so far and moves the hand to the stroke tip. With a valid svgBitmap the reveal is a
 * DST_IN mask over that bitmap; otherwise the partial strokes are redrawn with their own paints.
 * Once the finish flag is set, the whole drawing is drawn.
 */
package com.jalvetec.laihuabase.rendering.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;
import com.jalvetec.laihuabase.rendering.effect.model.SvgEffectModel;
import com.jalvetec.laihuabase.svg.SVGPath;
import com.orhanobut.logger.Logger;

public class HandDrawEffect extends BaseRenderEffect {
    private Paint mMakeSrcPaint; // 控制path绘制属性的画笔
    private Xfermode mMaskXfermode; // 混合模式

    private float allPathLength = 0;
    /**
     * This class's own running length, separate from the base field of the same name;
     * setEffectFinish resets it.
     */
    private float mPathLength = 0;

    private Paint maskPaint; // 绘制到View上时使用的
    private SvgEffectModel model;
    private float mSept;
    private Bitmap bitmap;

    @Override
    public void setup(BaseEffectModel model) {
        super.setup(model);
        this.model = (SvgEffectModel) model;
        initPaint();
        initPath();

        initBitmap();

    }

    private void initPath() {
        for (SVGPath path : model.svgPaths) {
            if (path.strokePaint != null) {
                allPathLength += path.getLength();
                mPaths.add(path);
            }
        }
        // Per-frame step: 600 units of stroked path over 30 frames gives 20 per frame. Paths
        // without a stroke paint are neither revealed nor counted.
        mSept = allPathLength / model.frame;
    }

    private void initPaint() {
        mMaskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mMakeSrcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMakeSrcPaint.setStrokeWidth(DEFAULT_PAINT_STROKE + 3);
        mMakeSrcPaint.setAlpha(255);
        mMakeSrcPaint.setStyle(Paint.Style.STROKE);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(false);
    }

    /**
     * Counts doEffect calls for the debug log.
     */
    public int count = 0;

    @Override
    public void doEffect(Canvas canvas) {
        Logger.d("svg doEffect index = %d", count);
        count++;
        if (!isEffectFinish()) {
            //绘制点
            mPathLength += mSept;
            setLength(mPathLength);

            if (ImageUtils.isValidateBitmap(model.svgBitmap)) {
                Bitmap bitmap = model.svgBitmap;
                // The offscreen layer confines DST_IN to the SVG bitmap, so what is already on the
                // canvas is left alone. Bitmap pixels survive only under the mask's opaque
                // strokes, and restoreToCount composites the result.
                int layerId = canvas.saveLayer(0, 0,
                        canvas.getWidth(), canvas.getHeight(),
                        null,
                        Canvas.MATRIX_SAVE_FLAG |
                                Canvas.CLIP_SAVE_FLAG |
                                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                                Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                canvas.drawBitmap(bitmap, getViewMatrix(model.svgOffset), null);

                maskPaint.setXfermode(mMaskXfermode);

                // The mask is bitmap-sized and drawn with the same view matrix, so its strokes
                // line up with the bitmap's pixels.
                Bitmap src = makeSrc(bitmap.getWidth(), bitmap.getHeight());
                //将遮罩绘制到画布上
                canvas.drawBitmap(src, getViewMatrix(model.svgOffset), maskPaint);
                //重置Xfermode
                maskPaint.setXfermode(null);
                canvas.restoreToCount(layerId);
            } else {
                Bitmap bitmap = createBitmap();
                if (ImageUtils.isValidateBitmap(bitmap))
                    canvas.drawBitmap(bitmap, model.matrix, null);
            }


            // point is in viewbox coordinates, so the viewbox origin is subtracted to match the
            // translated bitmap drawn through model.matrix.
            setHandDraw(point[0] - model.viewbox.left, point[1] - model.viewbox.top);
            super.doEffect(canvas);
        } else {
            if (ImageUtils.isValidateBitmap(model.svgBitmap)) {
                canvas.drawBitmap(model.svgBitmap, getViewMatrix(model.svgOffset), null);
            } else {
                canvas.drawBitmap(bitmap, model.matrix, null);
            }
        }

    }

    @Override
    public void setEffectFinish(boolean isFinish) {
        // Clearing index, tempLength and the running length lets the next run restart from the
        // first path.
        super.setEffectFinish(isFinish);
        tempLength = 0;
        index = -1;
        mPathLength = 0;
    }

    private void initBitmap() {
        // Full rendering used after finishing when there is no svgBitmap: each path's stroke then
        // fill, shifted so the viewbox top-left sits at 0,0.
        bitmap = ImageUtils.createTransparentBitmap((int) model.viewbox.width(), (int) model.viewbox.height());
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-model.viewbox.left, -model.viewbox.top);

        for (SVGPath mPath : model.svgPaths) {
            if (mPath.strokePaint != null) {
                canvas.drawPath(mPath.path, mPath.strokePaint);
            }
            if (mPath.fillPaint != null) {
                canvas.drawPath(mPath.path, mPath.fillPaint);
            }
        }
    }


    /**
     * 绘制了index之前的path 和  index到当前getLength() 的path
     */
    private Bitmap makeSrc(int w, int h) {
        // Mask source: every path before index in full plus the partial mPath, all drawn with the
        // opaque 23-wide paint.
        Bitmap bm = ImageUtils.createTransparentBitmap(w, h);
        Canvas c = new Canvas(bm);
        for (int i = index - 1; i > -1; i--) {
            c.drawPath(mPaths.get(i).path, mMakeSrcPaint);
        }
        c.drawPath(mPath, mMakeSrcPaint);

        return bm;
    }


    public Bitmap createBitmap() {
        Bitmap createBitmap = ImageUtils.createTransparentBitmap(bitmap.getWidth(), bitmap.getHeight());
        Canvas c = new Canvas(createBitmap);
        c.translate(-model.viewbox.left, -model.viewbox.top);

        // Returns null before the first setLength (index -1) or once index passes the last path;
        // doEffect checks the result before drawing.
        if (index > -1 && index < mPaths.size()) {
            for (int i = index - 1; i > -1; i--) {

                SVGPath svgPath = mPaths.get(i);
                if (svgPath != null && svgPath.strokePaint != null) {
                    c.drawPath(svgPath.path, svgPath.strokePaint);
                }
            }


            if (mPaths.get(index % mPaths.size()).strokePaint != null) {
                c.drawPath(mPath, mPaths.get(index % mPaths.size()).strokePaint);
            }
        } else {
            return null;
        }

        return createBitmap;
    }


    /**
     * Builds model.matrix times translate times scale from a 9-value array. It keeps only the
     * translation and a uniform scale equal to the first column's length, so values[0]=3 and
     * values[3]=4 give scale 5 and drop rotation. Other arrays get the model's own matrix
     * instance, not a copy.
     */
    public Matrix getViewMatrix(float[] values) {
        Matrix mSvgMatrix;
        if (values != null && values.length == 9) {

            float translateX;//平移变换的x值
            float translateY;//平移变换的y

            float m1 = values[0];


            float m4 = values[3];


            float scaleX;//缩放因子x
            float scaleY;//缩放因子y

            translateX = values[2];
            translateY = values[5];


            scaleX = (float) Math.sqrt(m1 * m1 + m4 * m4);
            scaleY = scaleX;


            mSvgMatrix = new Matrix(model.matrix);

            mSvgMatrix.preTranslate(translateX, translateY);
            mSvgMatrix.preScale(scaleX, scaleY);

        } else {
            mSvgMatrix = model.matrix;
        }

        return mSvgMatrix;
    }
}
