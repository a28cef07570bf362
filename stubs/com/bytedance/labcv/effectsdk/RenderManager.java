/* Stand-in for the ByteDance effect SDK (labcv, not served): plain stand-in; this machine has no effect renderer, so init reports failure. */
package com.bytedance.labcv.effectsdk;

import android.content.Context;

public class RenderManager {
    /** The code for "no effect engine here". */
    public static final int BEF_RESULT_FAIL = -1;

    public int init(Context context, String modelDir, String license) {
        return BEF_RESULT_FAIL;
    }
}
