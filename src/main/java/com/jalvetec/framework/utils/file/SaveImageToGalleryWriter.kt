/*
 * A Single source that writes bmp as a PNG named fileName into appDir and emits the resulting File
 * once the stream is closed.
 */
package com.jalvetec.framework.utils.file

import android.graphics.Bitmap

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class SaveImageToGalleryWriter(private val appDir: File, private val fileName: String, private val bmp: Bitmap) : SingleOnSubscribe<File> {
    @Throws(IOException::class)
    override fun subscribe(e: SingleEmitter<File>) {
        val file = File(appDir, fileName)
        // An IOException from opening or writing escapes subscribe, and Single.create routes
        // exceptions thrown there to the observer's onError.
        val fos = FileOutputStream(file)
        try {

            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)

            fos.flush()
        } finally {
            fos.close()
        }
        e.onSuccess(file)

    }
}
