/*
 * Shows a bitmap that can appear whole, slide across the view, or be revealed by diagonal scratch
 * strokes. setImage stores the bitmap and builds the stroke paths over its pixel bounds. It also
 * sets the view box, so both share image coordinates. onDraw picks the mode from mType. In scratch
 * mode it masks the image with a bitmap of the strokes reached so far and moves the hand to the
 * stroke tip. release and onDestroy clear the paths and recycle the image.
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.orhanobut.logger.Logger;

public class CreativeImageView extends CreativeScratchBaseView {

    private Xfermode mMaskXfermode;
    private Bitmap mDisplayImage;

    public CreativeImageView(Context context) {
        super(context);
    }

    public CreativeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CreativeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceType() {
        // Resource type 2 for images; the SVG view returns 1.
        return 2;
    }

    public void setImage(Bitmap bm) {
        if (bm != null) {
            // Setting an image always switches the view back to SHOW mode; onDraw returns early
            // until an image exists, so the mask mode is in place whenever scratching is drawn.
            mMaskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            mType = CreativeBaseView.Type.SHOW;
            mDisplayImage = bm;
            int width = bm.getWidth();
            int height = bm.getHeight();
            // Stroke paths and view box both use the bitmap's own size, so the view matrix maps
            // the image and its mask identically.
            createPaths(new RectF(0, 0, width, height));
            setViewBox(new RectF(0, 0, width, height));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the image, view box and view matrix all exist.
        if (mDisplayImage == null || getViewBox() == null || getViewMatrix() == null) return;
        Bitmap mSrcBitmap;
        // An offscreen layer confines the DST_IN mask to this image instead of erasing content
        // already on the canvas.
        int saveLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        switch (mType) {
            case TRANSLATIONAL:
                canvas.drawBitmap(mDisplayImage, getTranslationalMatrix(getTranslationalAnimationX(), getTranslationalAnimationY()), null);
                // The hand follows the bottom-right corner of the moving image.
                setHandDraw(getTranslationalAnimationX() + mDisplayImage.getWidth(), getTranslationalAnimationY() + mDisplayImage.getHeight());
                break;
            case SHOW:
                canvas.drawBitmap(mDisplayImage, getViewMatrix(), null);
                break;
            case SCRATCH:
                // maskPaint has no transfer mode yet, so the image is drawn normally; the stroke
                // bitmap drawn next with DST_IN keeps image pixels only where strokes have alpha.
                canvas.drawBitmap(mDisplayImage, getViewMatrix(), maskPaint);
                maskPaint.setXfermode(mMaskXfermode);
                // A new stroke bitmap at image size is built every frame and recycled right after
                // it is composited.
                mSrcBitmap = makeSrc(mDisplayImage.getWidth(), mDisplayImage.getHeight());
                canvas.drawBitmap(mSrcBitmap, getViewMatrix(), maskPaint);
                maskPaint.setXfermode(null);
                // point holds the tip of the current stroke as last computed by setLength.
                setHandDraw(point[0], point[1]);
                ImageUtils.recycle(mSrcBitmap);
                break;
        }
        // Restoring the layer composites the masked image; super.onDraw then draws above it.
        canvas.restoreToCount(saveLayer);
        super.onDraw(canvas);
    }


    @Override
    public void release() {
        super.release();
        Logger.d("release image");
        if (mPaths != null)
            mPaths.clear();
        ImageUtils.recycle(mDisplayImage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }
}
