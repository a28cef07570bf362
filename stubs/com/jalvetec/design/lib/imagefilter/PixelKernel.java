package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;

/**
 * Stand-in part of the RenderScript kernels' generated classes (their .rs sources and bitcode are not in the
 * tree and the compiler is not served): the per-pixel work of a colour kernel done in Java over the
 * allocation's RGBA bytes (U8_4), as the W3C filter effects define brightness, saturate, contrast, grayscale,
 * hue-rotate, invert and sepia. Alpha is kept.
 */
abstract class PixelKernel {

    /** Reads every pixel of ain, maps its colour through {@link #apply} and writes the result to aout. */
    final void run(Allocation ain, Allocation aout) {
        int count = ain.getType().getX() * Math.max(1, ain.getType().getY());
        byte[] pixels = new byte[count * 4];
        ain.copyTo(pixels);
        float[] rgb = new float[3];
        for (int i = 0; i < count; i++) {
            int o = i * 4;
            for (int c = 0; c < 3; c++) {
                rgb[c] = pixels[o + c] & 0xff;
            }
            apply(rgb);
            for (int c = 0; c < 3; c++) {
                pixels[o + c] = (byte) Math.round(Math.max(0f, Math.min(255f, rgb[c])));
            }
        }
        aout.copyFrom(pixels);
    }

    /** Maps one pixel's red, green and blue (0..255) in place. */
    abstract void apply(float[] rgb);

    /** rgb times the 3x3 matrix m (rows for red, green, blue). */
    static void multiply(float[] rgb, float[] m) {
        float r = rgb[0], g = rgb[1], b = rgb[2];
        rgb[0] = m[0] * r + m[1] * g + m[2] * b;
        rgb[1] = m[3] * r + m[4] * g + m[5] * b;
        rgb[2] = m[6] * r + m[7] * g + m[8] * b;
    }
}
