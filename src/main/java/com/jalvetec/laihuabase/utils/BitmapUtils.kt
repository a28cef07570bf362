package com.jalvetec.laihuabase.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri

fun readBitmapWidthHeight(uri: Uri, context: Context): Pair<Int, Int> {
    val bmOptions: BitmapFactory.Options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    // A null descriptor falls through to return (0, 0), which also means "unknown size".
    context.contentResolver.openFileDescriptor(uri, "r").use { parcelFileDescriptor ->
        if (parcelFileDescriptor != null) {
            BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.fileDescriptor, null, bmOptions)
            val photoW: Int = bmOptions.outWidth
            val photoH: Int = bmOptions.outHeight
            // Null when the content could not be decoded as an image
            val mimeType: String? = bmOptions.outMimeType
            return Pair(photoW, photoH)
        }
    }
    return Pair(0, 0)
}

fun decodeSampledBitmapFromResource(
    res: Resources,
    resId: Int,
    reqWidth: Int,
    reqHeight: Int
): Bitmap {
    // First decode with inJustDecodeBounds=true to check dimensions
    return BitmapFactory.Options().run {
        inJustDecodeBounds = true
        // With inJustDecodeBounds set this returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeResource(res, resId, this)

        // Calculate inSampleSize
        inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        inJustDecodeBounds = false
        BitmapFactory.decodeResource(res, resId, this)
    }
}

private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    // Raw height and width of image
    return options.run {
        val (height: Int, width: Int) = outHeight to outWidth
        // Example: 4000x3000 decoded for 1000x1000 gives halves 2000x1500; 1 and 2 keep both
        // halves at or above the target, 4 gives 375 high, so 4 is returned.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            generateSequence(1) { it * 2 }
                .first { halfHeight / it < reqHeight || halfWidth / it < reqWidth }
        } else 1
    }
}

fun Bitmap.drawOnOver(bitmap: Bitmap, left: Float, top: Float) {
    val canvas = Canvas(this)
    canvas.drawBitmap(bitmap, left, top, null)
}

fun Bitmap.eraseColor(left: Int, top: Int, right: Int, bottom: Int, color: Int) {
    // Right and bottom are exclusive; setPixel throws for coordinates outside the bitmap or on an
    // immutable bitmap.
    for (x in left until right)
        for (y in top until bottom)
            setPixel(x, y, color)
}
