/*
 * Holds one Bitmap given at construction and exposes it read-only, with no setter to replace it.
 */
package com.jalvetec.standard.ui.creative.material;

import android.graphics.Bitmap;

public class BitmapEntity {
    private Bitmap bitmap;

    public BitmapEntity(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
