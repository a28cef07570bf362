package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the class RenderScript's compiler generates from the invert kernel (its .rs source and bitcode
 * are
 * not in the tree, and the compiler is not served): mixes each channel with its inverse by the value (0..1; 1
 * is the full negative).
 */
public class ScriptC_invert_kernel extends PixelKernel {
    private float value;

    public ScriptC_invert_kernel(RenderScript rs) {
    }

    public void set_invertValue(float v) {
        value = v;
    }

    public void forEach_invert(Allocation ain, Allocation aout) {
        run(ain, aout);
    }

    @Override
    void apply(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = rgb[c] * (1f - value) + (255f - rgb[c]) * value;
        }
    }

    public void destroy() {
    }
}
