package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the class RenderScript's compiler generates from the sepia kernel (its .rs source and bitcode
 * are
 * not in the tree, and the compiler is not served): the W3C sepia matrix with the value as its amount (0..1).
 */
public class ScriptC_sepia_kernel extends PixelKernel {
    private float value;

    public ScriptC_sepia_kernel(RenderScript rs) {
    }

    public void set_sepiaValue(float v) {
        value = v;
    }

    public void forEach_sepia(Allocation ain, Allocation aout) {
        run(ain, aout);
    }

    @Override
    void apply(float[] rgb) {
        float k = 1f - Math.min(1f, value);
        multiply(rgb, new float[]{
                0.393f + 0.607f * k, 0.769f - 0.769f * k, 0.189f - 0.189f * k,
                0.349f - 0.349f * k, 0.686f + 0.314f * k, 0.168f - 0.168f * k,
                0.272f - 0.272f * k, 0.534f - 0.534f * k, 0.131f + 0.869f * k});
    }

    public void destroy() {
    }
}
