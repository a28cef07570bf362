package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the class RenderScript's compiler generates from the brightness kernel (its .rs source and
 * bitcode are
 * not in the tree, and the compiler is not served): adds the value (RsFilterParametersBuild gives -76.5..76.5
 * of 255) to red, green and blue.
 */
public class ScriptC_brightness_kernel extends PixelKernel {
    private float value;

    public ScriptC_brightness_kernel(RenderScript rs) {
    }

    public void set_brightnessValue(float v) {
        value = v;
    }

    public void forEach_brightness(Allocation ain, Allocation aout) {
        run(ain, aout);
    }

    @Override
    void apply(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] += value;
        }
    }

    public void destroy() {
    }
}
