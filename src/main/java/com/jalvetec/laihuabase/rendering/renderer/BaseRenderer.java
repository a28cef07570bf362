/*
 * Draws one template element's bitmap over a frame range, plus an optional hand image that follows
 * it. The main constructor turns animation types 1–4 into a one-off starting shift and a per-frame
 * step. It applies the shift to the element's own matrix, and render adds the step to that same
 * matrix on each call, so the position builds up inside the element across calls. scaleHandOffset
 * supplies the scale used when the hand bitmap is first decoded and cached. Subclasses override
 * render, call back into it, and set mHandX/mHandY through setHandDraw for animation types 5 and
 * 6.
 */
package com.jalvetec.laihuabase.rendering.renderer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.rendering.RenderingConf;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.template.model.TElementLocalModel;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.template.model.THandStyleModel;

public class BaseRenderer {

    /** 元素起始帧 **/
    private long startFrame;
    /** 元素结束帧 **/
    private long endFrame;

    /**
     * Bitmap drawn by render; when null, render returns before drawing anything for animation
     * types other than 5 and 6.
     */
    private Bitmap bitmap;
    public TElementModel element;

    /**
     * Shift added to the element matrix on every render call; stays zero unless the animation type
     * is 1 to 4.
     */
    public float septX=0;
    public float septY=0;

    /**
     * Starting shift, applied to the element matrix once in the constructor.
     */
    public float translateY;
    public float translateX;

    public THandStyleModel globalHand;

    /**
     * Hand offsets after scaling; subtracted from the computed hand position so the hand image
     * lines up with it.
     */
    protected float mHandOffsetX,mHandOffsetY;
    private float mHandScaleX,mHandScaleY;
    protected float mHandX,mHandY;

    private float canvasWidth;
    private float canvasHeight;

    public BaseRenderer(long startFrame, long endFrame, TElementModel element,float canvasWidth,float canvasHeight) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.element = element;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;

        // Inclusive count, e.g. frames 1 to 60 give 60.
        long totalFrame = getElementTotalFrame();
        // 视频元素
        if(element.getType() == 4){
            // Type 4 ignores the frame range and uses duration in whole seconds times FPS; a
            // duration under 1000 is held at one frame so the divisions below stay finite.
            totalFrame = Math.max(1L, (element.getDuration()/1000L)* RenderingConf.getFPS());
        }

        TElementLocalModel localMode = element.getLocalMode();

        // Example for case 1: maxY 300 over 60 frames gives translateY -300 and septY 5, so after
        // 60 render calls the shift is back to 0. Case 2 with canvasHeight 1000 and minY 400
        // starts 600 lower and steps -10.
        switch (element.getAnimType()) {

            case 1://从上边移进移出
                septY = localMode.getMaxY() / totalFrame;
                translateY = -localMode.getMaxY();
                break;
            case 2:
                septY = -(canvasHeight - localMode.getMinY()) / totalFrame;
                translateY = (canvasHeight - localMode.getMinY());
                break;
            case 3:
                septX = localMode.getMaxX() / totalFrame;
                translateX = -localMode.getMaxX();
                break;
            case 4:

                septX = -(canvasWidth - localMode.getMinX()) / totalFrame;
                translateX = (canvasWidth - localMode.getMinX());
                break;
            default:
                break;
        }

        // The shift goes into the element's matrix, so building a second renderer for the same
        // element shifts it again.
        element.getMatrix().postTranslate(translateX, translateY);
    }

    /**
     * Frames and steps stay 0 here, so containFrame is true only for frame 0.
     */
    public BaseRenderer(TElementModel elementModel){
        this.element = elementModel;
    }

    /**
     * The element's own hand takes precedence over the global hand; if neither has a path, only
     * the scale is stored and the offsets keep their previous values.
     */
    public void scaleHandOffset(float mHandScaleX, float mHandScaleY){
        if(element ==null){
            return;
        }
        String elementHandPath = element.getHandPath();
        this.mHandScaleX = mHandScaleX;
        this.mHandScaleY = mHandScaleY;

        if(!LhStringUtils.isBlank(elementHandPath)){
            this.mHandOffsetX = element.getHandOffsetX() * mHandScaleX;
            this.mHandOffsetY = element.getHandOffsetY() * mHandScaleY;
        }else if(globalHand!=null && !LhStringUtils.isBlank(globalHand.getHandImageSourcePath())){
            this.mHandOffsetX = globalHand.getOffsetX() * mHandScaleX;
            this.mHandOffsetY = globalHand.getOffsetY() * mHandScaleY;
        }
    }

    public THandStyleModel getGlobalHand() {
        return globalHand;
    }

    public void setGlobalHand(THandStyleModel globalHand) {
        this.globalHand = globalHand;
    }

    public long getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(long startFrame) {
        this.startFrame = startFrame;
    }

    public long getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(long endFrame) {
        this.endFrame = endFrame;
    }

    public TElementModel getElement() {
        return element;
    }

    public void setElement(TElementModel element) {
        this.element = element;
    }

    /**
     * Inclusive at both ends.
     */
    public boolean containFrame(long frame) {
        return frame >= startFrame && frame <= endFrame;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void render(long curFrame, Canvas canvas) {

        // Types 5 and 6 are drawn by ScratchRenderer's mask; for them this method only places the
        // hand.
        if(element.getAnimType() != 6 && element.getAnimType() != 5){

            if (bitmap == null) {
                return;
            }
            // Each call moves the matrix one step, so rendering the same frame twice moves it
            // twice.
            element.getMatrix().postTranslate(septX,septY);
            Matrix matrix = getMatrix();
            canvas.drawBitmap(bitmap, matrix, null);

        }

        Bitmap handBitmap=null;
        String elementHandPath = TemplateTools.getImageCacheFile(element.getHandPath());

        if(LhStringUtils.isBlank(elementHandPath) && globalHand!=null && !LhStringUtils.isBlank(globalHand.getHandImageSourcePath())){
            elementHandPath = TemplateTools.getImageCacheFile(globalHand.getHandImageSourcePath());
        }


        if(!TextUtils.isEmpty(elementHandPath) ){


            // Cached by path: on a miss the file is decoded, scaled by mHandScaleX/Y and stored,
            // so later frames reuse it.
            handBitmap = LhBitmapManager.getInstance().getBitmap(elementHandPath,false);
            if(handBitmap==null){
                Bitmap srcBitmap = BitmapFactory.decodeFile(elementHandPath);
                handBitmap = ImageUtils.compressByScale(srcBitmap,mHandScaleX,mHandScaleY,true);
                LhBitmapManager.getInstance().putBitmap(elementHandPath,handBitmap);
            }

        }

        // The hand is not drawn on the final frame (curFrame equal to endFrame) or after it.
        if(curFrame < endFrame && ImageUtils.isValidateBitmap(handBitmap)){

            if(element.getAnimType() != 6 && element.getAnimType() != 5){

                float[] xy = new float[2];

                float[] values = new float[9];
                element.getMatrix().getValues(values);



                // Maps the point (viewBox width, viewBox height) through the affine part of the
                // matrix, ignoring perspective. Example: identity matrix, viewBox 200×100, offset
                // (10, 5) puts the hand at (190, 95).
                xy[0] = (values[0]* element.getViewBox().width() + values[1] * element.getViewBox().height() + values[2]);
                xy[1] = (values[3]* element.getViewBox().width() + values[4] * element.getViewBox().height() + values[5]);

                mHandX = xy[0] - mHandOffsetX;
                mHandY = xy[1] - mHandOffsetY;

            }

            canvas.drawBitmap(handBitmap,mHandX,mHandY,null);

        }

    }

    /**
     * Maps a 1×1 square at (x, y) through the element matrix and uses the top-left of its bounds,
     * then subtracts the hand offset.
     */
    protected void setHandDraw(float x,float y){

        if (element == null) {
            return ;
        }
        RectF rectF = new RectF(x,y,x + 1, 1 + y);

        Path pathTrans = new Path();
        pathTrans.addRect(rectF,Path.Direction.CW);

        Matrix matrix = element.getMatrix();

        pathTrans.transform(matrix);

        pathTrans.computeBounds(rectF,false);

        mHandX = rectF.left - mHandOffsetX;
        mHandY = rectF.top - mHandOffsetY;

    }

    public long getElementTotalFrame() {
        return endFrame-startFrame+1;
    }

    public Matrix getMatrix() {

        return element.getMatrix();
    }


}
