/*
 * Animates an SVG drawing: paths are revealed stroke by stroke, shown complete, or moved. setSvg
 * resets state, decodes an embedded raster image from the SVG if there is one, and measures the
 * usable paths. It also creates a bitmap the size of the view box and pre-renders every visible
 * path into it. In DRAWING mode, onDraw masks the embedded image with the strokes reached so far,
 * or draws those strokes in their own paints if there is no image. SHOW draws the image or the
 * pre-rendered bitmap, and TRANSLATIONAL shifts it by the animation offset.
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGAndroidRenderer;
import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.svg.SVGPath;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CreativeSvgView extends CreativePathView {

    /**
     * Raster decoded from an image element's data URL; null or invalid when the SVG has none.
     */
    private Bitmap mSvgBitmap;
    /**
     * Every path given to setSvg, including ones not added to the inherited list; used for the
     * complete render.
     */
    private List<SVGPath> mSvgPaths;
    /**
     * Reused across frames; makeSrc and createBitmap erase and redraw it rather than allocate a
     * new one.
     */
    private Bitmap mSrcBitmap = null;

    private Xfermode mDstInMode;
    /**
     * The nine values of the image element's transform, used to place mSvgBitmap.
     */
    private float[] mSvgBitmapOffset = new float[9];
    private Matrix mSvgMatrix;
    private Paint mDefaultPaint;//默认画笔
    private Paint mMaskPaint;
    private Canvas mTempCanvas;
    private SVG mSvg;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Complete render of all non-transparent paths at view-box size, created in setSvg.
     */
    private Bitmap bitmap;


    public CreativeSvgView(Context context) {
        this(context, null);
    }

    public CreativeSvgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreativeSvgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSvgPaths = new ArrayList<>();
        mDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDefaultPaint.setStrokeWidth(23f);
        mDefaultPaint.setAlpha(255);
        mDefaultPaint.setStyle(Paint.Style.STROKE);
        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void release() {
        super.release();
        Logger.d("release svg");
        if (mPaths != null)
            mPaths.clear();
        if (mSvgPaths != null)
            mSvgPaths.clear();
        ImageUtils.recycle(mSvgBitmap);
        ImageUtils.recycle(mSrcBitmap);
    }

    @Override
    public int getResourceType() {
        return 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.d("onDraw");
        // Nothing is drawn until setSvg has added at least one path.
        if (mPaths == null || mPaths.size() == 0) return;
        // Layer isolates the DST_IN mask from content already on the canvas.
        int saveLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        switch (mType) {
            case DRAWING:
                //如果存在默认svg，则使用默认svg获取path画图
                if (ImageUtils.isValidateBitmap(mSvgBitmap)) {
                    // The matrix is refreshed every frame so it follows the current view matrix
                    // and the image offset.
                    setSvgMatrix();
                    canvas.drawBitmap(mSvgBitmap, mSvgMatrix, mMaskPaint);
                    mMaskPaint.setXfermode(mDstInMode);
                    // The mask has the embedded image's size and is drawn without the view-box
                    // shift, so it lines up only through the view matrix.
                    mSrcBitmap = makeSrc(mSrcBitmap, mSvgBitmap.getWidth(), mSvgBitmap.getHeight(), false);
                    canvas.drawBitmap(mSrcBitmap, getViewMatrix(), mMaskPaint);
                    mMaskPaint.setXfermode(null);
                } else {
                    // createBitmap returns null while progress is out of range, so nothing is
                    // drawn before setLength selects a path.
                    mSrcBitmap = createBitmap(mSrcBitmap);
                    if (ImageUtils.isValidateBitmap(mSrcBitmap))
                        canvas.drawBitmap(mSrcBitmap, getViewMatrix(), null);
                }
                // Converts the stroke tip from path coordinates to view-box-relative coordinates
                // for the hand.
                setHandDraw(point[0] - getViewBox().left, point[1] - getViewBox().top);
                break;
            case SHOW:
                if (bitmap == null) {
                    initBitmap();
                }
                if (ImageUtils.isValidateBitmap(mSvgBitmap)) {
                    canvas.drawBitmap(mSvgBitmap, getViewMatrix(mSvgBitmapOffset), null);
                } else {
                    canvas.drawBitmap(bitmap, getViewMatrix(), null);
                }
                break;
            case TRANSLATIONAL:
                //如果存在默认svg，则使用默认svg获取path画图
                if (ImageUtils.isValidateBitmap(mSvgBitmap)) {
                    // The matrix is computed once for translation, then copied so postTranslate
                    // leaves the cached one unchanged.
                    if (mSvgMatrix == null) {
                        setSvgMatrix();
                    }
                    Matrix matrix = new Matrix(mSvgMatrix);
                    matrix.postTranslate(getTranslationalAnimationX(), getTranslationalAnimationY());
                    canvas.drawBitmap(mSvgBitmap, matrix, null);
                } else {
                    canvas.drawBitmap(bitmap, getTranslationalMatrix(getTranslationalAnimationX(), getTranslationalAnimationY()), null);
                }
                break;
            default:
                break;
        }
        canvas.restoreToCount(saveLayer);
        super.onDraw(canvas);
    }

    //设置svg比例以及path
    public void setSvg(@NonNull RectF viewbox, @NonNull List<SVGPath> paths, @Nullable SVG svg, @Nullable Matrix svgMatrix) {
        // An empty list returns at once and keeps all previous state.
        if (paths.size() == 0) return;
        this.mSvg = svg;
        ImageUtils.recycle(mSrcBitmap);
        mSrcBitmap = null;
        mSvgMatrix = null;
        clearPath();
        mSvgPaths.clear();
        releasePath();
        mSvgPaths.addAll(paths);
        // mSvg must be assigned before this call, because the image is taken from it.
        loadSvgBitmap();
        length = 0;

        for (SVGPath mSvgPath : mSvgPaths) {
            // The transform is applied in place to the caller's path objects before they are
            // measured, so stored lengths match the transformed geometry.
            if (svgMatrix != null) {
                mSvgPath.path.transform(svgMatrix);
            }
            // With an embedded image every path serves as a mask stroke; without one only paths
            // that have a stroke paint are measured and revealed.
            if (ImageUtils.isValidateBitmap(mSvgBitmap)) {
                addPath(mSvgPath);
            } else {
                if (mSvgPath.strokePaint != null) {
                    addPath(mSvgPath);
                }
            }
        }
        // Each side is truncated to an int but is at least 1 px; a width of 0.6 becomes 1.
        int width = (int) viewbox.width() > 0 ? (int) viewbox.width() : 1;
        int height = (int) viewbox.height() > 0 ? (int) viewbox.height() : 1;
        Logger.d("createBitmap width : %d height : %d", width, height);
        bitmap = ImageUtils.createTransparentBitmap(width, height);
        mTempCanvas = new Canvas(bitmap);
        setViewBox(viewbox);
        initBitmap();
    }

    public void setSvgMatrix() {
        mSvgMatrix = getViewMatrix(mSvgBitmapOffset);
    }

    private void loadSvgBitmap() {
        ImageUtils.recycle(mSvgBitmap);
        Bitmap temp = null;
        SVG.Image image = null;
        if (mSvg != null) {
            SVG.Svg rootObj = mSvg.getRootElement();
            for (SVG.SvgObject svgObj2 : rootObj.getChildren()) {
                if (svgObj2 instanceof SVG.Group) {
                    for (SVG.SvgObject svgObj3 : ((SVG.Group) svgObj2).getChildren()) {
                        if (svgObj3 instanceof SVG.Image) {
                            image = ((SVG.Image) svgObj3);
                            temp = SVGAndroidRenderer.checkForImageDataURL((image).href);
                        }
                    }
                }

                if (svgObj2 instanceof SVG.Image) {
                    image = ((SVG.Image) svgObj2);
                    temp = SVGAndroidRenderer.checkForImageDataURL((image).href);
                }

            }
            if (ImageUtils.isValidateBitmap(temp)) {
                Matrix svgTransform;
                if (image.transform != null) {
                    svgTransform = image.transform;
                } else {
                    svgTransform = new Matrix();
                }
                svgTransform.getValues(mSvgBitmapOffset);
                mSvgBitmap = temp;
            }

        }

    }

    private void initBitmap() {
        if (getViewBox() != null) {
            // Translating by the negative view-box origin maps path coordinates to bitmap pixels;
            // with left at 100, a point at x 150 lands on pixel 50.
            mTempCanvas.translate(-getViewBox().left, -getViewBox().top);
            for (SVGPath mPath : mSvgPaths) {
                // Transparent paths are skipped, and the stroke is drawn before the fill, so the
                // fill covers the inner part of the stroke.
                if (mPath.isTransparent()) {
                    continue;
                }
                if (mPath.strokePaint != null) {
                    mTempCanvas.drawPath(mPath.path, mPath.strokePaint);
                }
                if (mPath.fillPaint != null) {
                    mTempCanvas.drawPath(mPath.path, mPath.fillPaint);
                }
            }
        }
    }

    /**
     * 生成bitmap
     *
     * @param bm bitmap
     */
    public Bitmap createBitmap(Bitmap bm) {
        // Requires the full-render bitmap from setSvg, whose size it copies.
        if (bm == null) {
            bm = ImageUtils.createTransparentBitmap(bitmap.getWidth(), bitmap.getHeight());
        } else {
            bm.eraseColor(Color.TRANSPARENT);
        }
        SVGPath svgPath;
        Paint paint;
        Canvas c = new Canvas(bm);
        c.translate(-getViewBox().left, -getViewBox().top);
        // An index outside the list returns null instead of the passed bitmap, so the caller's
        // next call allocates a new one.
        if (index > -1 && index < mPaths.size()) {
            for (int i = index - 1; i > -1; i--) {
                svgPath = mPaths.get(i);
                if (svgPath == null) continue;
                if (svgPath.strokePaint != null) {
                    c.drawPath(svgPath.path, svgPath.strokePaint);
                }
            }
            int index = this.index % mPaths.size();
            // The partial segment mPath is drawn with the current path's stroke paint.
            paint = mPaths.get(index).strokePaint;
            if (paint != null) {
                c.drawPath(mPath, paint);
            }
        } else {
            bm = null;
        }
        return bm;
    }

    /**
     * Like createBitmap but skips transparent paths and always allocates a new bitmap.
     */
    private Bitmap createOpacityPathBitmap() {
        SVGPath svgPath;
        Paint paint;
        Bitmap bm = ImageUtils.createTransparentBitmap(bitmap.getWidth(), bitmap.getHeight());
        Canvas c = new Canvas(bm);
        c.translate(-getViewBox().left, -getViewBox().top);
        if (index > -1 && index < mPaths.size()) {
            for (int i = index - 1; i > -1; i--) {
                svgPath = mPaths.get(i);
                if (svgPath == null || svgPath.isTransparent()) {
                    continue;
                }
                if (svgPath.strokePaint != null) {
                    c.drawPath(svgPath.path, svgPath.strokePaint);
                }
            }
            int index = this.index % mPaths.size();
            svgPath = mPaths.get(index);
            if (svgPath != null && !svgPath.isTransparent()) {
                paint = svgPath.strokePaint;
                if (paint != null) {
                    c.drawPath(mPath, paint);
                }
            }
        } else {
            bm = null;
        }

        return bm;
    }

    /**
     * Unlike createBitmap, it draws without the view-box shift, and an out-of-range index returns
     * the erased bitmap instead of null.
     */
    private Bitmap makeSrc(Bitmap bm, int w, int h, boolean onlyOpacity) {
        if (bm == null) {
            bm = ImageUtils.createTransparentBitmap(w, h);
        } else {
            bm.eraseColor(Color.TRANSPARENT);
        }
        SVGPath svgPath;
        Paint paint;
        Canvas c = new Canvas(bm);
        if (index > -1 && index < mPaths.size()) {
            for (int i = index - 1; i > -1; i--) {
                svgPath = mPaths.get(i);
                if (svgPath == null) {
                    continue;
                }
                if (svgPath.strokePaint != null) {
                    // Forcing alpha to 255 on each path's own stroke paint makes the mask opaque,
                    // and the change stays on those paints for every later draw that uses them.
                    svgPath.strokePaint.setAlpha(255);
                    c.drawPath(svgPath.path, svgPath.strokePaint);
                }
            }
            int index = this.index % mPaths.size();
            svgPath = mPaths.get(index);
            paint = svgPath.strokePaint;
            if (paint != null) {
                paint.setAlpha(255);
                c.drawPath(mPath, paint);
            }
        }
        return bm;
    }
}
