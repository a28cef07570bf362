/*
 * A Single observer that receives the written image file, inserts it into the media store under
 * fileName, asks the media scanner to pick up the file's path, then runs success and disposes
 * itself.
 */
package com.jalvetec.framework.utils.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import io.reactivex.observers.ResourceSingleObserver

import java.io.File
import java.io.FileNotFoundException

class SaveImageToGalleryObserver(private val context: Context, private val fileName: String, private val success: () -> Unit) : ResourceSingleObserver<File>() {

    override fun onSuccess(t: File) {
        try {
            // Insert the saved image into the media store.
            MediaStore.Images.Media.insertImage(context.contentResolver, t.absolutePath, fileName, null)
        } catch (e: FileNotFoundException) {
            // A missing file is only printed; the scan broadcast and the success callback still
            // run.
            e.printStackTrace()
        }

        // start intent do refresh
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + t.path)))
        success()
        dispose()
    }

    /**
     * The error is dropped silently: success is not called and nothing is logged.
     */
    override fun onError(e: Throwable) {
        dispose()
    }
}
