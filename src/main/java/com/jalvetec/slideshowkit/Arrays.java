/*
 * Copies primitive double, float, byte and int arrays into new arrays of a requested length. Each
 * overload runs the same loop: elements past the end of the source become zero, and elements past
 * newLength are dropped.
 */
package com.jalvetec.slideshowkit;

public class Arrays {

    public static double[] copyOf(double[] original, int newLength) {
        double[] result = new double[newLength];
        for (int i = 0; i < newLength; i++) {
            // Indices beyond the source get zero, so copying {1,2,3} to length 5 gives {1,2,3,0,0}
            // and to length 2 gives {1,2}. A negative newLength fails when the array is created,
            // and a null source only gets through when newLength is 0.
            if (i > original.length - 1) {
                result[i] = 0;
            } else {
                result[i] = original[i];
            }
        }
        return result;
    }

    public static float[] copyOf(float[] original, int newLength) {
        float[] result = new float[newLength];
        for (int i = 0; i < newLength; i++) {
            if (i > original.length - 1) {
                result[i] = 0;
            } else {
                result[i] = original[i];
            }
        }
        return result;
    }

    public static byte[] copyOf(byte[] original, int newLength) {
        byte[] result = new byte[newLength];
        for (int i = 0; i < newLength; i++) {
            if (i > original.length - 1) {
                result[i] = 0;
            } else {
                result[i] = original[i];
            }
        }
        return result;
    }

    public static int[] copyOf(int[] original, int newLength) {
        int[] result = new int[newLength];
        for (int i = 0; i < newLength; i++) {
            if (i > original.length - 1) {
                result[i] = 0;
            } else {
                result[i] = original[i];
            }
        }
        return result;
    }
}
