package com.jalvetec.imgselector.compress;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Settings holder for compression; fields are package-private, so only this package configures
 * them.
 */
public class LubanBuilder {

    File cacheDir;

    public enum CompressConfig {
        WEBP,                       // 转换为webp
        NO,

    }

    // the compress format
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    // output path when compressing is completed
    public String mOutputPath;

    // Maximum dimensions and size after compression
    int maxWidth, maxHeight, maxSize;

    /**
     * Defaults to 3 when no other value is assigned.
     */
    int gear = 3;

    /**
     * Package-private, so instances can only be created from within this package.
     */
    LubanBuilder(File cacheDir) {
        this.cacheDir = cacheDir;
    }


}
