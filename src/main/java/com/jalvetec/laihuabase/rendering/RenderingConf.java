/*
 * Carries rendering settings: the creative model, paints, decoder and encoder, watermark flag and
 * bitmap, and debug flag. They are assembled through the nested builder, whose constructor sets
 * default paints and reads the watermark default from the app injection. Building a configuration
 * also writes the static canvas size, which getXYTemplateRatio reads.
 */
package com.jalvetec.laihuabase.rendering;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalvetec.framework.decode.BaseDecode;
import com.jalvetec.framework.encode.BaseEncode;
import com.jalvetec.framework.inject.Injection;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.template.model.TCreativeModel;

public class RenderingConf {
    /**
     * The builder does not carry this flag, so debug output stays off unless setEnableDebugOut is
     * called after build.
     */
    private boolean mEnableDebugOut = false;
    private Paint debugPaint;
    private TCreativeModel creativeModel;
    private Paint maskPaint;
    private BaseDecode mDecode;
    private BaseEncode mEncode;
    private boolean mEnableWaterMark = true;
    /**
     * Canvas size is static, so it is shared by all configurations; each build sets it to the
     * creative model's size, the canvas that RenderingUtils draws on.
     */
    private static int sRender_canvas_w = 0;
    private static int sRender_canvas_h = 0;
    private static final int FPS = 24;
    /**
     * The builder never sets this, so it stays null until setWaterMark is called.
     */
    private Bitmap mWaterMark = null;

    private RenderingConf(RenderingConfBuilder builder) {
        debugPaint = builder.debugPaint;
        creativeModel = builder.creativeModel;
        maskPaint = builder.maskPaint;
        mDecode = builder.decode;
        mEncode = builder.encode;
        mEnableWaterMark = builder.enableWaterMark;
        // With a null model, the static size keeps the value from the last configuration built
        // with a model, or 0 if there was none. The int cast truncates the model's dimensions.
        if (creativeModel != null) {
            sRender_canvas_w = (int) creativeModel.getWidth();
            sRender_canvas_h = (int) creativeModel.getHeight();
        }
    }


    public boolean isEnableWaterMark() {
        return mEnableWaterMark;
    }

    public void setEnableWaterMark(boolean enableWaterMark) {
        this.mEnableWaterMark = enableWaterMark;
    }

    public static float[] getXYTemplateRatio(int[] wh) {
        // wh needs at least two entries, width then height. Each one is passed to
        // ViewUtils.computeIntegerDivisor together with the matching static canvas dimension.
        float[] ratioXY = new float[]{
                ViewUtils.INSTANCE.computeIntegerDivisor(sRender_canvas_w, wh[0]),
                ViewUtils.INSTANCE.computeIntegerDivisor(sRender_canvas_h, wh[1])
        };
        return ratioXY;
    }

    public TCreativeModel getCreativeModel() {
        return creativeModel;
    }

    /**
     * Only the constructor updates the static canvas size, so replacing the model here leaves the
     * size from the original model.
     */
    public void setCreativeModel(TCreativeModel creativeModel) {
        this.creativeModel = creativeModel;
    }

    public Paint getDebugPaint() {
        return debugPaint;
    }

    public Bitmap getWaterMark() {
        return mWaterMark;
    }

    public void setWaterMark(Bitmap mWaterMark) {
        this.mWaterMark = mWaterMark;
    }

    public static int getFPS() {
        return FPS;
    }

    public boolean isEnableDebugOut() {
        return mEnableDebugOut;
    }

    public void setEnableDebugOut(boolean enableDebugOut) {
        this.mEnableDebugOut = enableDebugOut;
    }

    public Paint getMaskPaint() {
        return maskPaint;
    }

    public BaseDecode getDecode() {
        return mDecode;
    }

    public BaseEncode getEncode() {
        return mEncode;
    }

    public static class RenderingConfBuilder {
        private TCreativeModel creativeModel;
        private Paint debugPaint;
        private Paint customPaint;
        private Paint maskPaint;
        private BaseDecode decode;
        private BaseEncode encode;
        private boolean enableWaterMark;

        public RenderingConfBuilder setDebugPaint(Paint debugPaint) {
            this.debugPaint = debugPaint;
            return this;
        }

        public RenderingConfBuilder setCustomPaint(Paint customPaint) {
            this.customPaint = customPaint;
            return this;
        }

        /**
         * The encoder and decoder are stored as given. Default paints are created so that build
         * works with no further setters.
         */
        public RenderingConfBuilder(TCreativeModel md, BaseEncode encode, BaseDecode decode) {
            creativeModel = md;

            debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            debugPaint.setColor(Color.WHITE);
            // Paint text size is in pixels, so this is 21 px regardless of screen density.
            debugPaint.setTextSize(21);

            customPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            customPaint.setStyle(Paint.Style.STROKE);
            customPaint.setColor(Color.BLACK);

            maskPaint = new Paint();
            // The ARGB string gives black with alpha 0x64 (100 of 255), a semi-transparent mask.
            maskPaint.setColor(Color.parseColor("#64000000"));

            this.encode = encode;
            this.decode = decode;
            // The watermark default is read once, when the builder is created. The builder has no
            // setter for it, so change it afterwards with setEnableWaterMark.
            this.enableWaterMark = Injection.getAppInject().getEnableWaterMark();

        }

        public RenderingConf build() {
            // Each build creates a new configuration and, if the model is non-null, overwrites the
            // shared canvas size.
            return new RenderingConf(this);
        }
    }
}
