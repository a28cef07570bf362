package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the class RenderScript's compiler generates from the smooth (beauty) kernel: the tree's generated
 * class (src/main/java/.../ScriptC_smooth_kernel.java, left out of the build) loads the kernel's bitcode, which is
 * not in the tree (nor its .rs source), and the compiler is not served. The beauty work is done here in Java over
 * the allocations' RGBA bytes: each pixel of inAllocation is mixed with the mean of its neighbours within two pixels
 * that differ from it by less than a fifth of the range in every channel (edges and outlines stay) by
 * 1 - beautyParam / 10 (beautyParam 10 leaves it, 0.1 smooths nearly fully), then each colour channel is lifted
 * on a log whitening curve of strength whiteParam (0..1); the result is written to the allocation the kernel runs
 * over. Alpha is kept.
 */
public class ScriptC_smooth_kernel {
    private Allocation in;
    private float beauty;
    private float white;

    public ScriptC_smooth_kernel(RenderScript rs) {
    }

    public void set_inAllocation(Allocation v) {
        in = v;
    }

    public void set_beautyParam(float v) {
        beauty = v;
    }

    public void set_whiteParam(float v) {
        white = v;
    }

    public void forEach_smooth(Allocation ain) {
        int w = in.getType().getX();
        int h = Math.max(1, in.getType().getY());
        byte[] src = new byte[w * h * 4];
        in.copyTo(src);
        byte[] out = src.clone();
        float k = Math.max(0f, Math.min(1f, 1f - beauty / 10f));
        double beta = 1 + white * 10;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int o = (y * w + x) * 4;
                int[] sum = new int[3];
                int n = 0;
                for (int yy = Math.max(0, y - 2); yy <= Math.min(h - 1, y + 2); yy++) {
                    for (int xx = Math.max(0, x - 2); xx <= Math.min(w - 1, x + 2); xx++) {
                        int p = (yy * w + xx) * 4;
                        boolean near = true;
                        for (int c = 0; c < 4; c++) {
                            near &= Math.abs((src[p + c] & 0xff) - (src[o + c] & 0xff)) < 51;
                        }
                        if (near) {
                            for (int c = 0; c < 3; c++) {
                                sum[c] += src[p + c] & 0xff;
                            }
                            n++;
                        }
                    }
                }
                for (int c = 0; c < 3; c++) {
                    float v = (src[o + c] & 0xff) * (1 - k) + sum[c] / (float) n * k;
                    if (white > 0f) {
                        v = (float) (255 * Math.log(v / 255 * (beta - 1) + 1) / Math.log(beta));
                    }
                    out[o + c] = (byte) Math.round(Math.max(0f, Math.min(255f, v)));
                }
            }
        }
        ain.copyFrom(out);
    }

    public void destroy() {
    }
}
