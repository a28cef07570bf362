package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the class RenderScript's compiler generates from the gray kernel (its .rs source and bitcode are
 * not in the tree, and the compiler is not served): the W3C grayscale matrix with the value as its amount
 * (0..1; 1 is fully grey).
 */
public class ScriptC_gray_kernel extends PixelKernel {
    private float value;

    public ScriptC_gray_kernel(RenderScript rs) {
    }

    public void set_grayValue(float v) {
        value = v;
    }

    public void forEach_gray(Allocation ain, Allocation aout) {
        run(ain, aout);
    }

    @Override
    void apply(float[] rgb) {
        float k = 1f - Math.min(1f, value);
        multiply(rgb, new float[]{
                0.2126f + 0.7874f * k, 0.7152f - 0.7152f * k, 0.0722f - 0.0722f * k,
                0.2126f - 0.2126f * k, 0.7152f + 0.2848f * k, 0.0722f - 0.0722f * k,
                0.2126f - 0.2126f * k, 0.7152f - 0.7152f * k, 0.0722f + 0.9278f * k});
    }

    public void destroy() {
    }
}
