/*
 * Renders a text element as a bitmap and draws it in one of several modes: plain, revealed through
 * a scratch mask, or shifted by a translation animation. setCreativeText must run before any
 * drawing or path building, because it creates the text paint that createBitmap and createPaths
 * use. Each draw renders the text again into a bitmap at the element's scaled size. It places that
 * bitmap with the element's rotation and translation, and moves the hand marker to match.
 * createPaths splits each text line into one-pixel stroke segments that it passes to the base
 * class through addPath.
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.laihuabase.creative.effect.BaseAnimation;
import com.jalvetec.laihuabase.svg.SVGPath;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.UUID;

public class CreativeTextView extends CreativeScratchBaseView {
    private String mText;
    private TextPaint mTextPaint;

    /**
     * DST_IN keeps only the destination pixels that the mask source covers, so in scratch mode the
     * text appears only where the mask is drawn.
     */
    private Xfermode mMaskXfermode;

    private float mCurTextSize;
    /**
     * Paint size right after fontSize is parsed, before any fit-to-box resizing.
     */
    private float mOrignalTextSize;

    public CreativeTextView(Context context) {
        super(context);
        init(context);
    }

    public CreativeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CreativeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public int getResourceType() {
        return 3;
    }

    public void init(Context context) {
        mMaskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    public TextPaint getTextPaint() {
        return mTextPaint;
    }

    public float getCurTextSize() {
        return mCurTextSize;
    }

    /**
     * Resets the mode to SHOW and reuses the same paint across calls; 12dp, converted to pixels,
     * is passed as the fallback for fontSize.
     */
    public void setCreativeText(String text, String fontColor, String fontSize, RectF viewBox) {
        mText = text;
        mType = CreativeBaseView.Type.SHOW;
        if (mTextPaint == null) {
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        mTextPaint.setColor(LhStringUtils.parseColor(fontColor));
        mTextPaint.setTextSize(LhStringUtils.parseFloat(fontSize, ViewUtils.INSTANCE.dip2px(12.0F)));
        mOrignalTextSize = mTextPaint.getTextSize();
        createPaths(viewBox);

        setViewBox(viewBox);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While the text is empty nothing is drawn, not even the base class output; otherwise the
        // text goes first, so base class drawing lands on top.
        if (!TextUtils.isEmpty(mText)) {
            drawText(canvas);
            super.onDraw(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        Matrix tempMatrix = new Matrix();
        getCenter();

        //获取旋转角度
        float curRotate = getRotate();
        // Placement uses rotation about the origin plus only the translation part of the view
        // matrix, because the bitmap is already rendered at getScaleWidth/getScaleHeight.
        float[] v = new float[9];
        getViewMatrix().getValues(v);
        float tx = v[Matrix.MTRANS_X];//获取偏移量
        float ty = v[Matrix.MTRANS_Y];
        //设置旋转角度
        tempMatrix.postRotate(curRotate);
        //postTranslate:在原有的旋转上加上移动
        tempMatrix.postTranslate(tx, ty);

        // Offscreen layer, so the DST_IN mask in scratch mode combines only with the text bitmap
        // and not with what is already on the canvas.
        int saveLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(),
                null, Canvas.ALL_SAVE_FLAG);

        switch (mType) {
            case SHOW:
            case DRAWING:
                Bitmap bitmap = createBitmap();
                canvas.drawBitmap(bitmap, tempMatrix, null);
                break;
            case SCRATCH:
                // Text is drawn first as the destination, then the mask from makeSrc as the
                // source, so only text under the mask survives.
                Bitmap dstBitmap = createBitmap();
                canvas.drawBitmap(dstBitmap, tempMatrix, maskPaint);
                Bitmap mSrcBitmap = makeSrc(getScaleWidth(), getScaleHeight());

                maskPaint.setXfermode(mMaskXfermode);
                canvas.drawBitmap(mSrcBitmap, tempMatrix, maskPaint);
                // maskPaint is shared with later draws, so its xfermode is cleared right after
                // use.
                maskPaint.setXfermode(null);
                // Hand follows the scratch point, mapped through the same matrix in setHandDraw.
                setHandDraw(point[0], point[1]);
                ImageUtils.recycle(mSrcBitmap);
                break;
            case TRANSLATIONAL:
                Matrix newMatrix = new Matrix(tempMatrix);
                Bitmap bm = createBitmap();
                // The animation offset is added after rotation and translation, so it moves along
                // screen axes.
                newMatrix.postTranslate(getTranslationalAnimationX(), getTranslationalAnimationY());
                canvas.drawBitmap(bm, newMatrix, null);
                // Hand sits at the bitmap's far corner plus the animation offset; for example,
                // offset (10, 0) with a 200x80 bitmap gives (210, 80) before mapping.
                setHandDraw(getTranslationalAnimationX() + bm.getWidth(), getTranslationalAnimationY() + bm.getHeight());
                break;
        }
        canvas.restoreToCount(saveLayer);
    }


    @Override
    protected void setHandDraw(float x, float y) {
        // Without a hand image the position is left unchanged and drawHand is not set.
        if (mHandBitmap == null)
            return;
        drawHand = true;
        // Maps the point by transforming a 1x1 rect path with the same rotate-then-translate
        // matrix as drawText and reading the left/top of its bounds; with no rotation and
        // translation (50, 20), point (10, 0) gives (60, 20).
        RectF rectf = new RectF(x, y, x + 1, 1 + y);
        Path path = new Path();
        path.addRect(rectf, Path.Direction.CW);
        Matrix tempMatrix = new Matrix();

        //获取旋转角度
        float curRotate = getRotate();
        float[] v = new float[9];
        getViewMatrix().getValues(v);
        float tx = v[Matrix.MTRANS_X];//获取偏移量
        float ty = v[Matrix.MTRANS_Y];
        //设置旋转角度
        tempMatrix.postRotate(curRotate);
        //postTranslate:在原有的旋转上加上移动
        tempMatrix.postTranslate(tx, ty);
        path.transform(tempMatrix);
        path.computeBounds(rectf, false);
        // The hand offsets are subtracted to position the hand image relative to the mapped point.
        mHandX = rectf.left - this.getHandOffsetX();
        mHandY = rectf.top - this.getHandOffsetY();

    }

    @Override
    public BaseAnimation getElementAnimation() {
        // Paths are rebuilt for the current scaled size, not the box given to setCreativeText,
        // before the base class builds the animation.
        RectF rectF = new RectF(0, 0, getScaleWidth(), getScaleHeight());
        createPaths(rectF);
        return super.getElementAnimation();
    }

    public Bitmap createBitmap() {
        int scaleWidth = getScaleWidth();
        int scaleHeight = getScaleHeight();

        //根据text的宽高设置字体大小
        float textSize = ViewUtils.INSTANCE.computeTextSize(mText, scaleHeight);
        textSize = ViewUtils.INSTANCE.adjustTextSize(mText, textSize, scaleWidth, scaleHeight);

        mTextPaint.setTextSize(textSize);
        // A zero or negative scaled size falls back to a quarter of the screen in each direction,
        // but the text size chosen above is kept.
        if (scaleWidth <= 0 || scaleHeight <= 0) {
            scaleWidth = ViewUtils.INSTANCE.getScreenWidth() / 4;
            scaleHeight = ViewUtils.INSTANCE.getScreenHeight() / 4;
        }
        Bitmap bitmap = ImageUtils.createTransparentBitmap(scaleWidth, scaleHeight);

        Canvas canvas = new Canvas(bitmap);
        // StaticLayout wraps at the bitmap width, adds no extra line spacing, includes font
        // padding, and draws from the top-left corner.
        StaticLayout staticLayout = new StaticLayout(mText, mTextPaint, scaleWidth, Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
        staticLayout.draw(canvas);

        return bitmap;
    }

    @Override
    public void release() {
        super.release();
        Logger.d("release text");
        if (mPaths != null) {
            // Paths are cleared after the base class release.
            mPaths.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release runs after the base class teardown.
        release();
    }

    public String saveBitmapToSourcePath() {
        String path;
        // Blank text yields an empty string and no file; otherwise the rendered bitmap is written
        // as a PNG named with a random UUID in the image cache folder, and that path is returned.
        if (LhStringUtils.isBlank(mText)) {
            path = "";
        } else {
            Bitmap bitmap = createBitmap();
            path = String.format("%s/%s.png", StorageConstants.getImageCachePath(), UUID.randomUUID().toString());
            ImageUtils.saveToFile(bitmap, new File(path));
        }
        return path;
    }

    public String getText() {
        return LhStringUtils.getString(mText);
    }

    @Override
    public void createPaths(RectF viewBox) {
        // length is reset and the paths are cleared even on the early return, so empty text or a
        // null box leaves no paths.
        length = 0;
        if (mPaths != null)
            mPaths.clear();
        if (viewBox == null || TextUtils.isEmpty(mText)) {
            return;
        }
        float textSize = ViewUtils.INSTANCE.computeTextSize(mText, Math.round(viewBox.height()));
        textSize = ViewUtils.INSTANCE.adjustTextSize(mText, textSize, viewBox.width(), viewBox.height());
        mTextPaint.setTextSize(textSize);
        String[] ss = mText.split("\n");
        // Height of one line is descent minus ascent, taken from the paint after fitting.
        float itemTextHeight = (mTextPaint.getFontMetrics().descent - mTextPaint.getFontMetrics().ascent);
        for (int i = 0; i < ss.length; i++) {
            // One segment for each pixel of the line's measured width, clamped to the box width
            // and to at least 1; a line measuring 120.7px in a 100px box gives 100 segments, and
            // an empty line gives 1.
            int len = (int) Math.max(Math.min(mTextPaint.measureText(ss[i]), viewBox.width()), 1);
            for (int j = 0; j < len; j++) {
                Path path = new Path();
                // Segment runs from x=j to x=j+1 at the line's vertical middle; with a line height
                // of 40, the second line (i=1) sits at y=60.
                path.moveTo(j, i * itemTextHeight + itemTextHeight / 2);
                path.lineTo(j + 1, i * itemTextHeight + itemTextHeight / 2);
                // A single-segment line is stroked at twice the line height, and all others at the
                // line height.
                if (len == 1) {
                    mPaint.setStrokeWidth(itemTextHeight * 2);
                } else {
                    mPaint.setStrokeWidth(itemTextHeight);
                }
                SVGPath svgPath = new SVGPath(path, mPaint, null);
                addPath(svgPath);
            }
        }
    }

}
