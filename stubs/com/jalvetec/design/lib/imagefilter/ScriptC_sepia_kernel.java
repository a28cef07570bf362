package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the class RenderScript's compiler generates from the sepia kernel (its .rs source and
 * bitcode are not in the tree, and the compiler is not served): it keeps the value it is given and
 * copies the input to the output unchanged.
 */
public class ScriptC_sepia_kernel {
    private float value;

    public ScriptC_sepia_kernel(RenderScript rs) {
    }

    public void set_sepiaValue(float v) {
        value = v;
    }

    public void forEach_sepia(Allocation ain, Allocation aout) {
        aout.copy2DRangeFrom(0, 0, ain.getType().getX(), ain.getType().getY(), ain, 0, 0);
    }

    public void destroy() {
    }
}
