package com.jalvetec.slideshowkit

import android.graphics.Bitmap
import java.awt.image.BufferedImage

/**
 * The pixels of an AWT image (POI draws slides with java.awt Graphics2D) as an Android bitmap
 * of the same size.
 */
val BufferedImage.bitmap: Bitmap
    get() {
        val pixels = IntArray(width * height)
        getRGB(0, 0, width, height, pixels, 0, width)
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
