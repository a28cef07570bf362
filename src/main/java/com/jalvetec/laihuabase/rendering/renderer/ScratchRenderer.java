/*
 * Reveals an element's bitmap for animation types 5 and 6 by growing a stroke mask along
 * PathRenderer's scan lines, and defers to BaseRenderer for other types. The constructor builds
 * the lines from the view box and sets maskSept so the revealed length reaches the total after as
 * many render calls as the element has frames. Each render advances maskX, draws the bitmap into
 * an offscreen layer, keeps only the stroked pixels with DST_IN, places the hand at the pen point
 * and lets BaseRenderer draw it.
 */
package com.jalvetec.laihuabase.rendering.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.rendering.RenderingConf;
import com.jalvetec.laihuabase.template.model.TElementModel;

public class ScratchRenderer extends PathRenderer {


    private Paint maskPaint;
    private Xfermode mMaskXfermode;

    private float maskX = 0;
    private float maskSept;



    /**
     * Separate reference because BaseRenderer's field is private; the setBitmap override keeps
     * both in step.
     */
    private Bitmap bitmap;

    public ScratchRenderer(long startFrame, long endFrame, TElementModel elementModal, float canvasWidth, float canvasHeight) {
        super(startFrame, endFrame, elementModal,canvasWidth,canvasHeight);

        initPaint();

        createPaths(elementModal.getViewBox());

        long totalFrame = getElementTotalFrame();
        // 视频元素
        if(elementModal.getType() == 4){
            // A duration under 1000 is held at one frame so maskSept below stays finite.
            totalFrame = Math.max(1L, (elementModal.getDuration()/1000L)* RenderingConf.getFPS());
        }

        // Example: a total line length of 1200 over 60 frames advances the mask 20 per frame.
        maskSept = mPathLength/totalFrame;

    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        this.bitmap = bitmap;
    }

    protected void initPaint(){

        mMaskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        // 23 is 3 wider than the 20 spacing of the scan lines, so neighbouring strokes overlap.
        mPaint.setStrokeWidth(DEFAULT_PAINT_STROKE + 3);
        mPaint.setAlpha(255);

        mPaint.setStyle(Paint.Style.STROKE);


        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(false);

    }

    @Override
    public void render(long curFrame, Canvas canvas) {

        if(element.getAnimType() == 6 || element.getAnimType() == 5){

            if(bitmap == null){
                return;
            }

            // The layer confines DST_IN to this bitmap, so earlier canvas content is not cut away;
            // restoreToCount composites it back.
            int savedId = canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(),null,Canvas.ALL_SAVE_FLAG);

            //更新mask位置
            maskX += maskSept;

            // maskX is never reset, so every call advances it. The call updates index, mPath and
            // point, and also overwrites mPathLength with maskX.
            setLength(maskX);

            //bitmap
            canvas.drawBitmap(bitmap,element.getMatrix(),maskPaint);

            // With DST_IN, the drawn bitmap keeps its pixels only where the mask bitmap is opaque.
            maskPaint.setXfermode(mMaskXfermode);

            //src bitmap
            Bitmap maskSrcBmp = makeSrc(bitmap.getWidth(),bitmap.getHeight());
            canvas.drawBitmap(maskSrcBmp,element.getMatrix(),maskPaint);

            // Cleared so the next frame's first bitmap draw is not masked.
            maskPaint.setXfermode(null);

            setHandDraw(point[0],point[1]);

            // Reaches BaseRenderer.render, which skips the bitmap for types 5 and 6 and draws only
            // the hand, after masking, so the hand is not cut.
            super.render(curFrame, canvas);

            canvas.restoreToCount(savedId);

        }else {

            super.render(curFrame, canvas);

        }
    }

    @Override
    public Matrix getMatrix() {
        return element.getMatrix();
    }


    /**
     * Draws fully the lines before index plus the partial mPath, in view-box coordinates, onto a
     * new transparent bitmap 5 larger each way; the caller draws it with the element matrix.
     */
    public Bitmap makeSrc(int w , int h){

        Bitmap bm = ImageUtils.createTransparentBitmap(w + 5,h + 5); //必须是ARGB
        Canvas c = new Canvas(bm);

        for (int i = index - 1; i > -1; i--) {
            c.drawPath(mPaths.get(i).path, mPaint);
        }

        c.drawPath(mPath, mPaint);

        return bm;
    }


}
