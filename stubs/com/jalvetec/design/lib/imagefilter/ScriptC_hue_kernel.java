package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the class RenderScript's compiler generates from the hue kernel (its .rs source and bitcode are
 * not in the tree, and the compiler is not served): the W3C hue-rotate matrix; the value is the turn in
 * hundredths of a circle (RsFilterParametersBuild scales 0..360 degrees to 0..100).
 */
public class ScriptC_hue_kernel extends PixelKernel {
    private float value;

    public ScriptC_hue_kernel(RenderScript rs) {
    }

    public void set_hueValue(float v) {
        value = v;
    }

    public void forEach_hue(Allocation ain, Allocation aout) {
        run(ain, aout);
    }

    @Override
    void apply(float[] rgb) {
        double angle = Math.toRadians(value * 3.6);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        multiply(rgb, new float[]{
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f});
    }

    public void destroy() {
    }
}
