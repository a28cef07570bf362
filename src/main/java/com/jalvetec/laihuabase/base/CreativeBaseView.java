/*
 * Abstract base for creative canvas elements built on StickerView: it picks an entrance animation
 * from the element model, tracks when the element's playback ends, and draws a hand image that
 * follows the drawing. getElementAnimation reads type and duration from mElementModel, stores
 * them, builds the matching BaseAnimation and loads the hand bitmap through initHandBitmap. During
 * playback onDraw places the hand either from the view matrix plus the translational offsets or
 * from the point last set by setHandDraw, then lets StickerView draw. Subclasses supply the
 * resource type and may override onDestroy.
 */
package com.jalvetec.laihuabase.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.creative.effect.BaseAnimation;
import com.jalvetec.laihuabase.creative.effect.BottomEnterAnimation;
import com.jalvetec.laihuabase.creative.effect.LeftEnterAnimation;
import com.jalvetec.laihuabase.creative.effect.RightEnterAnimation;
import com.jalvetec.laihuabase.creative.effect.TopEnterAnimation;
import com.jalvetec.laihuabase.creative.effect.handdraw.HandDrawAnimator;
import com.jalvetec.laihuabase.creative.effect.handdraw.ScratchAnimator;
import com.jalvetec.laihuabase.creative.widght.CreativeScratchBaseView;
import com.jalvetec.laihuabase.creative.widght.CreativeSvgView;
import com.jalvetec.laihuabase.model.StickerPropertyModel;
import com.jalvetec.laihuabase.creative.widght.StickerView;
import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.template.model.THandStyleModel;
import com.orhanobut.logger.Logger;

public abstract class CreativeBaseView extends StickerView {
    protected String TAG = "CreativeBaseView";
    private Bitmap mThumbnails;
    /**
     * Absolute time at which this element's playback ends, set by computeEndTime.
     */
    protected long mEndPlayTime;
    protected boolean drawHand;
    private boolean isDrawPaint = true;
    private String mResourcePath;
    private String mResourceName;
    /**
     * Style shared by elements; its hand is used only when the element model names no hand image
     * of its own.
     */
    private THandStyleModel mGlobalHandModel;
    /**
     * Hand image drawn in onDraw; null when neither the element nor the global style provides one.
     */
    protected Bitmap mHandBitmap;
    /**
     * Canvas position of the hand image's top-left, already shifted by the hand offsets.
     */
    protected float mHandX;
    protected float mHandY;
    protected long mResourceDuration;
    //默认展示时间2秒
    private int mAnimType = 5;
    /**
     * Milliseconds; 2000 until getElementAnimation copies the model's duration, and computeEndTime
     * adds it to the start time.
     */
    private long mAnimDuration = 2000;
    public int source = -1;

    private boolean isTrySetGlobal = false;
    /**
     * Subtracted from each mapped point to place the hand image; taken from the element model or
     * the global hand style, whichever supplied the image.
     */
    private float mHandOffsetX;
    private float mHandOffsetY;
    private Bitmap mGlobalHandBitmap;
    private String mOriginResourcePath;//最原始的资源url

    /**
     * Extra translation set during the translational entrance; onDraw adds it to the view matrix
     * when placing the hand.
     */
    private float translationalAnimationX = 0f;
    private float translationalAnimationY = 0f;


    public CreativeBaseView(Context context) {
        super(context);
        init();
    }

    public CreativeBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreativeBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    public Bitmap getThumbnails() {
        return mThumbnails;
    }

    public void setThumbnails(Bitmap mThumbnails) {
        this.mThumbnails = mThumbnails;
    }

    public void setDrawHand(boolean drawHand) {
        this.drawHand = drawHand;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without the view box and matrix from StickerView there is nothing to map, so neither the
        // hand nor the sticker is drawn.
        if (getViewBox() == null || getViewMatrix() == null) {
            return;
        }

        // SHOW elements never get a hand; the three listed types draw it when a usable bitmap is
        // loaded.
        switch (mType) {
            case SCRATCH:
            case DRAWING:
            case TRANSLATIONAL:
                if (ImageUtils.isValidateBitmap(mHandBitmap)) {
                    // For types 5 and 6 the position is left to setHandDraw calls; any other type
                    // derives it here from the element's box.
                    if (getElementAnimationType() != 6 && getElementAnimationType() != 5) {
                        //取出matrix矩阵的9个值，九个值依次为：Scale.x,Skew.x,Translate.x,Skew.y,Scale.y,Translate.y,Pers0,Pers1,Pers2
                        Matrix viewMatrix = getViewMatrix();
                        // A copy is translated so the view's own matrix is not altered by the
                        // animation offset.
                        Matrix newMatrix = new Matrix(viewMatrix);
                        newMatrix.postTranslate(getTranslationalAnimationX(),getTranslationalAnimationY());
                        float[] point = new float[2];
                        float[] values = new float[9];
                        newMatrix.getValues(values);
                        //X坐标
                        point[0] = values[0] * getViewBox().width() + values[1] * getViewBox().height() + values[2];
                        //Y坐标
                        point[1] = values[3] * getViewBox().width() + values[4] * getViewBox().height() + values[5];

                        // The two sums apply the affine part of the matrix to the point (width,
                        // height): with scale 2, no skew, translate 10 and width 50, x = 2*50 + 0
                        // + 10 = 110, and then the hand offset is subtracted.
                        mHandX = point[0] - getHandOffsetX();
                        mHandY = point[1] - getHandOffsetY();
                    }
                    // The hand is drawn before super.onDraw, so whatever StickerView draws lands
                    // on top of it.
                    canvas.drawBitmap(mHandBitmap, mHandX, mHandY, null);
                }
                break;
        }
        super.onDraw(canvas);
    }

    /**
     * Maps a point in element coordinates onto the canvas and places the hand there; with no hand
     * bitmap nothing changes, not even drawHand.
     */
    protected void setHandDraw(float x, float y) {
        if (mHandBitmap != null) {
            drawHand = true;
            // An empty rect at the point is transformed and its bounds taken to map a single point
            // through the view matrix.
            RectF rectf = new RectF(x, y, x, y);
            Path path = new Path();
            path.addRect(rectf, Path.Direction.CW);
            Matrix matrix = getViewMatrix();
            path.transform(matrix);
            path.computeBounds(rectf, false);

            mHandX = rectf.left - getHandOffsetX();
            mHandY = rectf.top - getHandOffsetY();
        }
    }

    /**
     * Same mapping as the two-argument form but on a copy of the view matrix, and it sets drawHand
     * even when no hand bitmap is loaded.
     */
    protected void setHandDraw(float x, float y, float rotate) {
        drawHand = true;
        RectF rectf = new RectF(x, y, x, y);
        Path path = new Path();
        path.addRect(rectf, Path.Direction.CW);
        Matrix matrix = new Matrix(getViewMatrix());
        path.transform(matrix);
        path.computeBounds(rectf, false);
        mHandX = rectf.left - getHandOffsetX();
        mHandY = rectf.top - getHandOffsetY();
    }

    public float getHandOffsetX() {
        return mHandOffsetX;
    }

    public void setHandOffsetX(float mHandOffsetX) {
        this.mHandOffsetX = mHandOffsetX;
    }

    public float getHandOffsetY() {
        return mHandOffsetY;
    }

    public void setHandOffsetY(float mHandOffsetY) {
        this.mHandOffsetY = mHandOffsetY;
    }

    public void initHandBitmap() {
        // The element's own hand path wins over the global style, and the offsets come from the
        // same source as the image.
        if (mElementModel != null && !TextUtils.isEmpty(mElementModel.getHandPath())) {
            setHandOffsetX(mElementModel.getHandOffsetX());
            setHandOffsetY(mElementModel.getHandOffsetY());
            String cacheFile = TemplateTools.getImageCacheFile(mElementModel.getHandPath());
            // The path is first turned into a cache file path; LhBitmapManager returns its cached
            // copy or decodes that file when it ends in png, jpg or jpeg, and otherwise returns
            // null.
            mHandBitmap = LhBitmapManager.getInstance().getBitmap(cacheFile);
        } else if (hasGlobalHand()) {
            String handImageSourcePath = mGlobalHandModel.getHandImageSourcePath();
            String cacheFile = TemplateTools.getImageCacheFile(handImageSourcePath);
            setHandOffsetX(mGlobalHandModel.getOffsetX());
            setHandOffsetY(mGlobalHandModel.getOffsetY());
            mHandBitmap = LhBitmapManager.getInstance().getBitmap(cacheFile);
        } else {
            // Clearing here means onDraw draws no hand when no source is configured, even if one
            // was loaded earlier.
            mHandBitmap = null;
        }
    }

    private boolean hasGlobalHand() {
        return mGlobalHandModel != null && !TextUtils.isEmpty(mGlobalHandModel.getHandImageSourcePath());
    }

    public void setHandBitmap(Bitmap mHandBitmap) {
        this.mHandBitmap = mHandBitmap;
    }

    public long getEndPlayTime() {
        return mEndPlayTime;
    }

    public void setType(Type type) {
        mType = type;
    }

    public int getSVGSource() {
        return source;
    }

    public void setSVGSource(int source) {
        this.source = source;
    }

    public BaseAnimation getElementAnimation() {
        // Requires mElementModel to be set. Type and duration are stored before the animation is
        // built because onDraw tests the type and computeEndTime uses the duration.
        int type = mElementModel.getAnimType();
        long duration = mElementModel.getDuration();
        setAnimDuration(duration);
        setAnimType(type);
        mAnimDuration = duration;
        BaseAnimation animation;
        // Types 1 to 4 are directional entrances; any other value falls to the drawing animations,
        // hand-drawn for SVG views and scratch for the rest.
        switch (type) {
            case 1:
                animation = new TopEnterAnimation(this, getViewRectF());
                break;
            case 2:
                animation = new BottomEnterAnimation(this, getViewRectF());
                break;
            case 3:
                animation = new LeftEnterAnimation(this, getViewRectF());
                break;
            case 4:
                animation = new RightEnterAnimation(this, getViewRectF());
                break;
            default:
                if (this instanceof CreativeSvgView) {
                    animation = new HandDrawAnimator((CreativeSvgView) this);
                } else {
                    animation = new ScratchAnimator(this);
                    if (this instanceof CreativeScratchBaseView) {
                        CreativeScratchBaseView creativeImageView = (CreativeScratchBaseView) this;
                        creativeImageView.releasePath();
                    }
                }
                break;
        }
        // The hand is loaded after the animation is chosen, so it reflects the current element
        // model and global style.
        initHandBitmap();
        // BaseAnimation counts its duration in 100 ms units; the model gives milliseconds.
        animation.setDuration(duration / 100f);
        // Linear timing keeps drawing progress proportional to elapsed time; a 2000 ms model
        // duration becomes 20 units.
        animation.getAnimator().setInterpolator(new LinearInterpolator());
        return animation;
    }

    public long getElementAnimationDuration() {
        return mElementModel.getElementAnimationDuration();
    }

    public void computeEndTime(long startPlayTime) {
        // Example: start 1000 with the default 2000 ms gives an end time of 3000; call it after
        // getElementAnimation if the model's duration should count.
        long time = startPlayTime + mAnimDuration;
        mEndPlayTime = time;
    }

    public int getElementAnimationType() {
        return mAnimType;
    }

    public void setAnimType(int mAnimType) {
        this.mAnimType = mAnimType;
    }

    public void setAnimDuration(long duration) {
        this.mAnimDuration = duration;
    }

    public void tryCleanReplyOn() {
        Logger.t(TAG).d("tryCleanReplyOn : ");
        if (getParent() != null) {
            // The parent is cast to ViewGroup; removing the view stops it from being drawn or laid
            // out there.
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
        }
    }

    public String getResourcePath() {
        return mResourcePath;
    }

    public void setResourcePath(String mResourcePath) {
        this.mResourcePath = mResourcePath;
        this.mResourceName = mResourcePath;
    }

    public THandStyleModel getGlobalHandModel() {
        return mGlobalHandModel;
    }

    public void setGlobalHandModel(THandStyleModel mGlobalHandModel) {
        this.mGlobalHandModel = mGlobalHandModel;
    }

    public long getResourceDuration() {
        return mResourceDuration;
    }

    public void setResourceDuration(long duration) {
        this.mResourceDuration = duration;
    }

    public abstract int getResourceType();

    public void onDestroy() {

    }

    @Override
    public void calculate(StickerPropertyModel model) {
        super.calculate(model);
    }

    /**
     * onDraw draws the hand for every value except SHOW.
     */
    public enum Type {
        DRAWING, SHOW, SCRATCH, TRANSLATIONAL
    }

    public String getOriginResourcePath() {
        return mOriginResourcePath;
    }

    public void setmOriginResourcePath(String mOriginResourcePath) {
        this.mOriginResourcePath = mOriginResourcePath;
    }

    /** 平移入场动画的X偏移 */
    public float getTranslationalAnimationX() {
        return translationalAnimationX;
    }

    /**
     * Each change redraws, so onDraw recomputes the hand position with the new offset; the Y
     * setter does the same.
     */
    public void setTranslationalAnimationX(float translationalAnimationX) {
        this.translationalAnimationX = translationalAnimationX;
        invalidate();
    }

    public float getTranslationalAnimationY() {
        return translationalAnimationY;
    }

    public void setTranslationalAnimationY(float translationalAnimationY) {
        this.translationalAnimationY = translationalAnimationY;
        Logger.d("ty = %f",translationalAnimationY);
        invalidate();
    }
}
