/*
 * Animates an element drawn from SVG stroke paths by revealing its strokes over time, and draws
 * the finished image once the element's last frame has passed. The constructor builds the paints,
 * the list of stroked paths with their total length and per-frame step, a bitmap with every path's
 * stroke and fill, and the SVG's embedded raster image if one decodes. For animation types 5 and
 * 6, each render call advances the revealed length. It then either masks the embedded image with
 * the strokes drawn so far or draws those strokes directly, and lets PathRenderer draw on top.
 * Other types hand a finished bitmap to PathRenderer, and the view matrices place the embedded
 * image by combining the element matrix with the image's own translation and scale.
 */
package com.jalvetec.laihuabase.rendering.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGAndroidRenderer;
import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.svg.SVGPath;
import com.jalvetec.laihuabase.template.model.TElementModel;

public class SvgRenderer extends PathRenderer{
    private float allPathLength = 0;                //笔画路径总长度
    /**
     * Revealed length so far. It grows by mSept on every animated render call and is never derived
     * from the frame number, so it assumes one call per frame, in order.
     */
    private float mPathLength = 0;
    /**
     * Nine values of the embedded image's transform, in Matrix.getValues order. They stay all
     * zeros when no embedded image decodes.
     */
    private float[] svgOffset = new float[9];
    private Paint mMakeSrcPaint;
    private Paint maskPaint;
    private Xfermode mMaskXfermode;
    /**
     * Stroke and fill of every path, drawn in view-box coordinates. This is the finished image
     * drawn when there is no embedded image.
     */
    private Bitmap bitmap;
    /**
     * Raster image decoded from an image element of the SVG. When it is valid, it replaces the
     * path rendering in every branch of render.
     */
    private Bitmap svgBitmap;
    /**
     * Length added per frame: the total stroked length divided by the element's frame count. For
     * example, 600 units over 60 frames gives 10.
     */
    private float mSept;

    /**
     * Every setup step reads element, and initPath and initBitmap use it without a null check, so
     * element must be non-null here.
     */
    public SvgRenderer(long startFrame, long endFrame, TElementModel element, float mCanvWidth, float mCanvHeight) {
        super(startFrame, endFrame, element, mCanvWidth, mCanvHeight);
        initPaint();
        initPath();
        initBitmap();
        setSvgBitmap();
    }

    /**
     * Scans the root's direct children, and the children of direct groups, for image elements,
     * decoding each href as a data URL. The last image found wins, even when it fails to decode,
     * and deeper nesting is not searched.
     */
    private void setSvgBitmap() {
        if(element != null && element.getSvg() != null) {
            SVG.Image svgImage = null;
            Bitmap tempBitmap = null;
            SVG.Svg rootObj = element.getSvg().getRootElement();
            for (SVG.SvgObject child : rootObj.getChildren()) {
                if(child instanceof SVG.Group) {
                    for (SVG.SvgObject child2 : ((SVG.Group) child).getChildren()) {
                        if(child2 instanceof SVG.Image) {
                            svgImage = (SVG.Image) child2;
                            tempBitmap = SVGAndroidRenderer.checkForImageDataURL(svgImage.href);
                        }
                    }
                }
                if(child instanceof SVG.Image) {
                    svgImage = (SVG.Image) child;
                    tempBitmap = SVGAndroidRenderer.checkForImageDataURL(svgImage.href);
                }
            }
            // svgImage is non-null here, because tempBitmap is only ever assigned together with
            // it.
            if(ImageUtils.isValidateBitmap(tempBitmap)) {
                Matrix matrix ;
                // An image with no transform gets an identity matrix, so svgOffset becomes 1 on
                // the diagonal and 0 elsewhere.
                if(svgImage.transform != null) {
                    matrix = svgImage.transform;
                } else {
                    matrix = new Matrix();
                }
                matrix.getValues(svgOffset);
                svgBitmap = tempBitmap;
            }
        }
    }

    /**
     * Only paths with a stroke paint take part in the animation; fill-only paths add no length and
     * are left out of mPaths.
     */
    private void initPath(){
        for (SVGPath path : element.getPaths()){
            if(path.strokePaint != null){
                allPathLength += path.getLength();
                mPaths.add(path);
            }
        }
        mSept = allPathLength * 1.0f / getElementTotalFrame();
    }

    public Bitmap getSvgBitmap() {
        return svgBitmap;
    }

    public void setSvgBitmap(Bitmap svgBitmap) {
        this.svgBitmap = svgBitmap;
    }

    public float[] getSvgOffset() {
        return svgOffset;
    }

    public void setSvgOffset(float[] svgOffset) {
        this.svgOffset = svgOffset;
    }

    private void initPaint() {
        // DST_IN keeps the destination only where the source is opaque, so a stroke mask drawn
        // second cuts the image down to the strokes drawn so far.
        mMaskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        mMakeSrcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMakeSrcPaint.setStrokeWidth(23.0f);
        mMakeSrcPaint.setAlpha(0xFF);
        mMakeSrcPaint.setStyle(Paint.Style.STROKE);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(false);
    }

    private void initBitmap() {
        RectF viewBox = element.getViewBox();
        bitmap = ImageUtils.createTransparentBitmap((int) viewBox.width(), (int) viewBox.height());
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is sized to the view box and the canvas is shifted by the box's top-left
        // corner. For example, with a view box starting at (50,30), the point (60,40) lands on
        // pixel (10,10).
        canvas.translate(-viewBox.left, -viewBox.top);
        // Each path's stroke is drawn before its fill, so the fill covers the inner half of that
        // path's own stroke.
        for (SVGPath mPath : element.getPaths()) {
            if(mPath.strokePaint != null){
                canvas.drawPath(mPath.path, mPath.strokePaint);
            }
            if(mPath.fillPaint != null){
                canvas.drawPath(mPath.path, mPath.fillPaint);
            }
        }
    }


    @Override
    public void render(long currentFrame, Canvas canvas) {
        // Past the last frame the element is shown complete, with no animation.
        if (currentFrame > getEndFrame()) {

            if(ImageUtils.isValidateBitmap(svgBitmap)) {
                canvas.drawBitmap(svgBitmap, getViewMatrix(svgOffset), null);
            }else {
                canvas.drawBitmap(bitmap, element.getMatrix(), null);
            }
        } else if (containFrame(currentFrame)) {
            // Types 5 and 6 use the progressive stroke reveal below; any other type passes a
            // finished bitmap to PathRenderer.
            if(element.getAnimType() == 5 || element.getAnimType() == 6) {
                // On the last frame the finished image is drawn instead of a reveal, so the
                // element ends fully drawn even if mPathLength falls short of the total length.
                if (currentFrame == getEndFrame()) {
                    if(ImageUtils.isValidateBitmap(svgBitmap)) {
                        canvas.drawBitmap(svgBitmap, getViewMatrix(svgOffset), null);
                    }else {
                        canvas.drawBitmap(bitmap, element.getMatrix(), null);
                    }
                } else {
                    // mPath, index and point, which are PathRenderer fields, are read after
                    // setLength receives the accumulated length.
                    mPathLength += mSept;
                    setLength(mPathLength);

                    if(ImageUtils.isValidateBitmap(svgBitmap)) {
                        // An offscreen layer isolates the masking. The image is drawn into it, the
                        // stroke mask drawn with DST_IN erases image pixels not under a drawn
                        // stroke, and restoring the layer blends the result onto the canvas.
                        int layerId = canvas.saveLayer(0,0,canvas.getWidth(), canvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                        canvas.drawBitmap(svgBitmap, getViewMatrix(svgOffset), null);
                        maskPaint.setXfermode(mMaskXfermode);
                        // The mask is built at the image's pixel size and drawn with the same view
                        // matrix, so stroke coordinates are read as image pixel coordinates.
                        Bitmap srcBitmap = makeSrc(svgBitmap.getWidth(), svgBitmap.getHeight());
                        canvas.drawBitmap(srcBitmap, getViewMatrix(svgOffset), maskPaint);
                        // Clearing the xfermode keeps DST_IN from carrying into any later draw
                        // with maskPaint.
                        maskPaint.setXfermode(null);
                        canvas.restoreToCount(layerId);
                    }else {
                        // createBitmap returns null when index lies outside mPaths, and then
                        // nothing is drawn for the strokes in this frame.
                        Bitmap bm = createBitmap();
                        if (ImageUtils.isValidateBitmap(bm)) {
                            canvas.drawBitmap(bm, element.getMatrix(), null);
                        }
                    }

                    // The point is made relative to the view box, which matches the coordinates of
                    // the pre-rendered bitmap.
                    setHandDraw( point[0] - element.getViewBox().left, point[1] - element.getViewBox().top);
                    super.render(currentFrame, canvas);
                }
            } else {
                // The embedded image takes precedence over the path rendering as the bitmap handed
                // to PathRenderer.
                if(ImageUtils.isValidateBitmap(svgBitmap)) {
                    setBitmap(svgBitmap);
                }else {
                    setBitmap(bitmap);
                }
                super.render(currentFrame, canvas);
            }
        }
    }

    @Override
    public Matrix getMatrix() {
        // With an embedded image, the matrix adds the image offset and the septX/septY shift to
        // the element matrix; otherwise it is the element matrix.
        return ImageUtils.isValidateBitmap(svgBitmap) ? getSvgMatrix(true) : element.getMatrix();
    }

    private Matrix getSvgMatrix(boolean needTranslate) {
        Matrix mtx ;
        if(!needTranslate){
            mtx = element.getMatrix();
        }else {
            if (ImageUtils.isValidateBitmap(svgBitmap)) {
                mtx = getTranslationalMatrix(septX,septY,svgOffset);
            } else {
                element.getMatrix().postTranslate(septX, septY);
                mtx = element.getMatrix();
            }
        }
        return mtx;
    }
    /**
     * Builds on a copy of the element matrix, so the element's own matrix is not changed. The
     * pre-operations act on the bitmap point first: it is scaled by rScale, moved by the image
     * offset, then by (translateX, translateY), and finally the element matrix applies.
     */
    private Matrix getTranslationalMatrix(float translateX,float translateY,float[] offset){
        Matrix mtx ;
        if(offset != null && offset.length == 9){
            float tx = offset[2];
            float ty = offset[5];
            float scalex = offset[0];
            float skewy = offset[3];
            // rScale is the length of the transform's first column, which is its x scale with any
            // rotation removed. Rotation is dropped and the same factor also scales y. For
            // example, a 90° turn with scale 2 stores 0 and 2 here, giving 2; an all-zero offset
            // gives 0.
            float rScale = (float) Math.sqrt(scalex * scalex + skewy * skewy);
            mtx = new Matrix(element.getMatrix());
            mtx.preTranslate(translateX, translateY);
            mtx.preTranslate(tx, ty);
            mtx.preScale(rScale,rScale);
        }else {
            mtx = element.getMatrix();
        }
        return mtx;
    }

    /**
     * 生成已绘制笔画的遮罩图
     */
    private Bitmap makeSrc(int w, int h) {
        // Unlike createBitmap, this canvas has no view-box shift, because the mask overlays the
        // image in the image's own pixel space.
        Bitmap bm = ImageUtils.createTransparentBitmap(w, h);
        Canvas c = new Canvas(bm);
        //先绘制之前已经完成的笔画
        for (int i = index - 1; i > -1; i--) {
            SVGPath stroke = mPaths.get(i);
            if(stroke != null && stroke.strokePaint != null) {
                c.drawPath(stroke.path, stroke.strokePaint);
            }
        }
        //绘制当前正在绘制的这一根笔画
        Paint paint = mPaths.get(index % mPaths.size()).strokePaint;
        if(paint != null) {
            // Full opacity makes the mask reveal the image at full strength. The change stays on
            // that path's paint object for any later draw.
            paint.setAlpha(0xFF);
            c.drawPath(mPath,paint);
        }
        return bm;
    }

    /**
     * Draws the finished strokes before index plus the partial current stroke mPath into a new
     * view-box-sized bitmap. It returns null when index is outside mPaths, for example -1 or
     * mPaths.size().
     */
    public Bitmap createBitmap() {
        Bitmap bm = ImageUtils.createTransparentBitmap(bitmap.getWidth(), bitmap.getHeight());
        Canvas c = new Canvas(bm);
        c.translate(-element.getViewBox().left, -element.getViewBox().top);
        if(index <= -1 || index >= mPaths.size()) {
            bm = null;
        } else {
            //先绘制之前已经完成的笔画
            for (int i = index - 1; i > -1; i--) {
                SVGPath stroke = mPaths.get(i);
                if(stroke != null && stroke.strokePaint != null) {
                    c.drawPath(stroke.path, stroke.strokePaint);
                }
            }
            //绘制当前正在绘制的这一根笔画
            if(mPaths.get(index % mPaths.size()).strokePaint != null) {
                c.drawPath(mPath, mPaths.get(index % mPaths.size()).strokePaint);
            }
        }
        return bm;
    }

    /**
     * Places the image the same way as getTranslationalMatrix, but without the septX/septY shift.
     * For example, an offset translation of (10,20) with scale 0.5 sends image pixel (100,0) to
     * (50,0), then to (60,20), then through the element matrix.
     */
    public Matrix getViewMatrix(float[] offset){
        Matrix mtx ;
        if(offset != null && offset.length == 9){
            float tx = offset[2];
            float ty = offset[5];
            float scalex = offset[0];
            float skewy = offset[3];
            float rScale = (float) Math.sqrt(scalex * scalex + skewy * skewy);
            mtx = new Matrix(element.getMatrix());
            mtx.preTranslate(tx, ty);
            mtx.preScale(rScale,rScale);
        }else {
            mtx = element.getMatrix();
        }
        return mtx;
    }
}
