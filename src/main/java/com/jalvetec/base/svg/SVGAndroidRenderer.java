package com.jalvetec.base.svg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.Nullable;

/** Helpers for drawing SVG content on Android. */
public class SVGAndroidRenderer {

    /**
     * Decodes the image of a "data:image/...;base64," URL (an SVG image href); null for any
     * other URL or when the data is no image.
     */
    @Nullable
    public static Bitmap checkForImageDataURL(@Nullable String url) {
        if (url == null || !url.startsWith("data:")) return null;
        int comma = url.indexOf(',');
        if (comma < 0 || comma < 12) return null;
        if (!";base64".equals(url.substring(comma - 7, comma))) return null;
        try {
            byte[] data = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
