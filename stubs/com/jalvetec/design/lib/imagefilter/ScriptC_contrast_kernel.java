package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the class RenderScript's compiler generates from the contrast kernel (its .rs source and
 * bitcode are
 * not in the tree, and the compiler is not served): scales each channel's distance from the middle grey by the
 * value (0.25..2.25; 1 leaves it).
 */
public class ScriptC_contrast_kernel extends PixelKernel {
    private float value;

    public ScriptC_contrast_kernel(RenderScript rs) {
    }

    public void set_contrastValue(float v) {
        value = v;
    }

    public void forEach_contrast(Allocation ain, Allocation aout) {
        run(ain, aout);
    }

    @Override
    void apply(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = (rgb[c] - 127.5f) * value + 127.5f;
        }
    }

    public void destroy() {
    }
}
