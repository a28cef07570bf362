package com.jalvetec.design.lib.imagefilter;

/**
 * Stand-in for the bitcode holder RenderScript's compiler generates for the smooth kernel: the
 * kernel's source and bitcode are not in the tree and the compiler is not served, so it holds none
 * (RenderScript refuses to load the smooth script on a device).
 */
class smooth_kernelBitCode {
    static byte[] getBitCode32() {
        return new byte[0];
    }

    static byte[] getBitCode64() {
        return new byte[0];
    }
}
