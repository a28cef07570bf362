/*
 * Shared base for progressive drawing effects: subclasses fill mPaths with measured paths and
 * advance a running length each frame through setLength. The resulting partial path mPath and tip
 * position point are used to mask what is revealed and to place a hand image. setup must run
 * before doEffect or setHandDraw, because both read the model and the hand scale and offsets it
 * stores. index names the path being drawn, and tempLength holds the summed length of paths
 * 0..index.
 */
package com.jalvetec.laihuabase.rendering.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;
import com.jalvetec.laihuabase.svg.SVGPath;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRenderEffect {
    protected final String TAG = this.getClass().getSimpleName();
    protected final float DEFAULT_PAINT_STROKE = 20;
    protected Paint mPaint;
    protected float mPathLength;
    private float mHandX, mHandY;
    protected List<SVGPath> mPaths;
    protected Path mPath;
    private boolean isEffectFinish = false;
    /**
     * Starts at -1 so the first positive length given to setLength moves to path 0.
     */
    protected int index = -1;
    /**
     * 测量当前index对应的path
     */
    protected PathMeasure pathMeasure;

    /**
     * 记录到index为止所有path的总长度
     */
    protected float tempLength = 0;
    /**
     * getPosTan 需要的参数
     */
    protected float[] point;
    // 手势图按画布与屏幕的比例缩放
    private float mHandScaleX;
    private float mHandScaleY;
    private float mHandOffsetX;
    private float mHandOffsetY;
    private BaseEffectModel baseEffectModel;

    public BaseRenderEffect() {
        mPaths = new ArrayList<>();
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathLength = 0;
        pathMeasure = new PathMeasure();
        point = new float[2];
        mSvgLock = new Object();
    }

    /**
     * Finds the path holding a running length: crossing tempLength advances index by one, then the
     * lengths of earlier paths are subtracted. With path lengths 100 and 50, index 0 and
     * tempLength 100, a length of 120 moves to index 1 at offset 20. point then gets the spot 20
     * units along path 1, and mPath gets that path's first 20 units.
     */
    protected void setLength(float length) {
        mPathLength = length;
        if (length == 0) return;
        mPath.reset();
        if (length > tempLength) {
            index++;
            // Past the last path mPath stays empty, since it was just reset, and point keeps its
            // last value.
            if (index >= mPaths.size()) return;
            tempLength += mPaths.get(index).getLength();
            pathMeasure.setPath(mPaths.get(index).path, false); //切换到当前path
        }
        float plength = length;
        for (int i = index - 1; i > -1; i--) {
            plength -= mPaths.get(i).getLength();
        }
        pathMeasure.getPosTan(plength, point, null);
        pathMeasure.getSegment(0, plength, mPath, true);
    }

    /**
     * Hand scale is canvas size over screen size per axis, e.g. 1080 over 540 gives 2. The offsets
     * come from the element's hand if it has a hand path, else from the global hand if it has a
     * source image; otherwise they stay unchanged.
     */
    public void setup(BaseEffectModel model) {
        this.baseEffectModel = model;
        String path = baseEffectModel.elementModel.getHandPath();
        int screenW = ViewUtils.INSTANCE.getScreenWidth();
        int screenH = ViewUtils.INSTANCE.getScreenHeight();
        mHandScaleX = model.canvasWidth * 1.0f / screenW;
        mHandScaleY = model.canvasHeight * 1.0f / screenH;
        if (!LhStringUtils.isBlank(path)) {
            mHandOffsetX = baseEffectModel.elementModel.getHandOffsetX() * mHandScaleX;
            mHandOffsetY = baseEffectModel.elementModel.getHandOffsetY() * mHandScaleY;
        } else if (
                baseEffectModel.globalHand != null && !LhStringUtils.isBlank(baseEffectModel.globalHand.getHandImageSourcePath())) {
            mHandOffsetX = baseEffectModel.globalHand.getOffsetX() * mHandScaleX;
            mHandOffsetY = baseEffectModel.globalHand.getOffsetY() * mHandScaleY;
        }
    }

    private final Object mSvgLock;

    public void doEffect(Canvas canvas) {
        String path = TemplateTools.getImageCacheFile(baseEffectModel.elementModel.getHandPath());
        if (LhStringUtils.isBlank(path)) {
            if (
                    baseEffectModel.globalHand != null && !LhStringUtils.isBlank(baseEffectModel.globalHand.getHandImageSourcePath())) {
                path = TemplateTools.getImageCacheFile(baseEffectModel.globalHand.getHandImageSourcePath());
            }
        }

        // On a cache miss the file is decoded, scaled by the hand scale and stored in
        // LhBitmapManager, so later frames reuse the scaled bitmap.
        Bitmap handBitmap = LhBitmapManager.getInstance().getBitmap(path, false);
        if (handBitmap == null) {
            Bitmap tempHandBitmap = BitmapFactory.decodeFile(path);
            handBitmap = ImageUtils.compressByScale(tempHandBitmap, mHandScaleX, mHandScaleY, true);
            LhBitmapManager.getInstance().putBitmap(path, handBitmap);
        }

        if (ImageUtils.isValidateBitmap(handBitmap)) {
            // Animation types 5 and 6 keep the position set by setHandDraw. For other types, the
            // point (viewbox width, viewbox height) is mapped through the model matrix's affine
            // part, x = a*w + b*h + tx, and then shifted by the hand offsets.
            if (!(baseEffectModel.elementModel.getAnimType() == 6 || baseEffectModel.elementModel.getAnimType() == 5)) {
                float[] offset = new float[2];
                float[] values = new float[9];
                baseEffectModel.matrix.getValues(values);
                offset[0] = values[0] * baseEffectModel.viewbox.width() + values[1] * baseEffectModel.viewbox.height() + values[2];
                offset[1] = values[3] * baseEffectModel.viewbox.width() + values[4] * baseEffectModel.viewbox.height() + values[5];

                mHandX = offset[0] - mHandOffsetX;
                mHandY = offset[1] - mHandOffsetY;
            }

            canvas.drawBitmap(handBitmap, mHandX, mHandY, null);
        }

    }

    /**
     * 将点(lastX, lastY)经模型矩阵变换后作为手势图的位置
     */
    protected void setHandDraw(float lastX, float lastY) {
        // Mapping a 1x1 rectangle and taking its bounds gives its transformed top-left;
        // subtracting the offsets makes the hand image's anchor land there.
        RectF rect = new RectF(lastX, lastY, lastX + 1, lastY + 1);
        Path path = new Path();
        path.addRect(rect, Path.Direction.CW);

        Matrix matrix = baseEffectModel.matrix;

        path.transform(matrix);
        path.computeBounds(rect, false);

        mHandX = rect.left - mHandOffsetX;
        mHandY = rect.top - mHandOffsetY;
    }

    public void setEffectFinish(boolean isFinish) {
        isEffectFinish = isFinish;
    }

    public boolean isEffectFinish() {
        return isEffectFinish;
    }

    /**
     * Works on a copy so the caller's matrix is untouched; the rotation, in degrees about the
     * origin, comes after matrix and before the dx, dy translation.
     */
    protected void renderTranslateHand(Canvas canvas, Matrix matrix, Bitmap bitmap, float dx, float dy, float angel) {
        if (bitmap != null) {
            Matrix handMatrix = new Matrix(matrix);
            handMatrix.postRotate(angel);
            handMatrix.postTranslate(dx, dy);


            canvas.drawBitmap(bitmap, handMatrix, null);
        }

    }

    /**
     * 根据viewBox 创建覆盖viewBox的多条斜线path
     */
    protected void createPaths(RectF viewBox) {

        mPathLength = 0;
        if (viewBox == null) {
            return;
        }

        // The viewbox is widened by pathSize (about 14.14) per side, and lines start entryLen
        // (about 28.28) apart. For a viewbox at the origin each line satisfies x + y = k*entryLen
        // - pathSize, so neighbours are 20 apart; that is under the 23 stroke width the subclasses
        // set, so the strokes overlap.
        float pathSize = (float) Math.sqrt(200);
        float entryLen = (float) Math.sqrt(200 * 4);
        float left = viewBox.left - pathSize;
        float top = viewBox.top - pathSize;
        float right = viewBox.right + pathSize;
        float bottom = viewBox.bottom + pathSize;
        RectF rectF = new RectF(left, top, right, bottom);
        int k = 1;
        while (true) {
            float[] start = new float[2];
            float[] end = new float[2];
            float s = k * entryLen;
            float e = k * entryLen;
            // s walks along the top edge then down the right edge, and e down the left edge then
            // along the bottom, giving one diagonal per k.
            if (s > rectF.width()) {
                start[0] = rectF.right;
                start[1] = s - rectF.width();
            } else {
                start[0] = s;
                start[1] = rectF.top;
            }
            if (e > rectF.height()) {
                end[0] = e - rectF.height();
                end[1] = rectF.bottom;
            } else {
                end[0] = rectF.left;
                end[1] = e;
            }
            Path cPath = new Path();
            // Alternating direction makes consecutive lines zigzag, so the reveal sweeps back and
            // forth.
            if (k % 2 != 0) {
                cPath.moveTo(start[0], start[1]);
                cPath.lineTo(end[0], end[1]);
            } else {
                cPath.moveTo(end[0], end[1]);
                cPath.lineTo(start[0], start[1]);
            }
            SVGPath svgPath = new SVGPath(cPath, mPaint, null);
            this.addPath(svgPath);

            // Checked after adding, so the line past the far corner is kept; a 100x50 viewbox at
            // the origin stops at k=8 (s about 226.3 > 206.6), giving 8 lines.
            if (s > rectF.width() + rectF.height()) {
                break;
            }
            k++;
        }
    }

    private void addPath(SVGPath mSvgPath) {
        mPaths.add(mSvgPath);
        pathMeasure.setPath(mSvgPath.path, false);
        mSvgPath.setLength(pathMeasure.getLength());
        mPathLength += pathMeasure.getLength();
    }
}
