/*
 * Reveals a bitmap as if scratched off. setup covers the viewbox with overlapping diagonal stroke
 * paths and splits their total length over model.frame frames. Each doEffect then masks the bitmap
 * with the strokes reached so far and draws the hand at the stroke tip. Until setBitmap supplies a
 * bitmap, doEffect draws nothing.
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

public class ScratchEffect extends BaseRenderEffect {

    private Xfermode mMaskXfermode; // 混合模式
    private Paint maskPaint; // 绘制到View上时使用的
    private float maskSept;
    private BaseEffectModel model;
    private float maskX = 0;
    private Bitmap bitmap;

    public ScratchEffect() {
        super();
    }

    @Override
    public void setup(BaseEffectModel model) {
        super.setup(model);
        this.model = model;
        initPaint();

        //创建刮刮点路径
        createPaths(model.viewbox);

        // Per-frame advance: e.g. 1200 units of diagonals over 60 frames sweeps 20 units each
        // frame.
        maskSept = mPathLength / model.frame;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private void initPaint() {
        mMaskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // mPaint is configured before createPaths hands it to each path, and makeSrc strokes the
        // mask with it at width 23.
        mPaint.setStrokeWidth(DEFAULT_PAINT_STROKE + 3);
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.STROKE);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(false);
    }

    @Override
    public void doEffect(Canvas canvas) {
        if (bitmap == null) return;
        if (!isEffectFinish()) {
            // The layer confines DST_IN to this bitmap, which survives only under the scratch
            // strokes. The hand is drawn inside the layer after the mask, so it is not masked, and
            // restoreToCount then composites everything.
            int layerId = canvas.saveLayer(0, 0,
                    canvas.getWidth(), canvas.getHeight(),
                    null,
                    Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            maskX += maskSept;
            //绘制点
            setLength(maskX);
            canvas.drawBitmap(bitmap, model.matrix, maskPaint);

            maskPaint.setXfermode(mMaskXfermode);

            Bitmap src = makeSrc(bitmap.getWidth(), bitmap.getHeight());
            //将遮罩绘制到画布上
            canvas.drawBitmap(src, model.matrix, maskPaint);
            //重置Xfermode
            maskPaint.setXfermode(null);

            // point is used as-is, without the viewbox shift that HandDrawEffect applies.
            setHandDraw(point[0], point[1]);

            super.doEffect(canvas);
            canvas.restoreToCount(layerId);
        } else {
            canvas.drawBitmap(bitmap, model.matrix, null);
        }

    }

    public Matrix getMatrix(){
        return model.matrix;
    }

    /**
     * 绘制了index之前的path 和  index到当前长度的path
     */
    public Bitmap makeSrc(int w, int h) {
        // Paths before index are complete; mPath holds the partial current one left by setLength.
        Bitmap bm = ImageUtils.createTransparentBitmap(w, h);
        Canvas c = new Canvas(bm);
        for (int i = index - 1; i > -1; i--) {
            c.drawPath(mPaths.get(i).path, mPaint);
        }
        c.drawPath(mPath, mPaint);

        return bm;
    }
}
