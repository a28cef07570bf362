package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the class RenderScript's compiler generates from the saturation kernel (its .rs source and
 * bitcode are
 * not in the tree, and the compiler is not served): the W3C saturate matrix with the factor 1 - value / 100
 * (the value runs from -300, four times as saturated, to 100, grey).
 */
public class ScriptC_saturation_kernel extends PixelKernel {
    private float value;

    public ScriptC_saturation_kernel(RenderScript rs) {
    }

    public void set_saturationValue(float v) {
        value = v;
    }

    public void forEach_saturation(Allocation ain, Allocation aout) {
        run(ain, aout);
    }

    @Override
    void apply(float[] rgb) {
        float s = 1f - value / 100f;
        multiply(rgb, new float[]{
                0.213f + 0.787f * s, 0.715f - 0.715f * s, 0.072f - 0.072f * s,
                0.213f - 0.213f * s, 0.715f + 0.285f * s, 0.072f - 0.072f * s,
                0.213f - 0.213f * s, 0.715f - 0.715f * s, 0.072f + 0.928f * s});
    }

    public void destroy() {
    }
}
