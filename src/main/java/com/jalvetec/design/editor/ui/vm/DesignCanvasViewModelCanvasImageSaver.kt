/*
 * Renders the canvas to a bitmap, saves it either to the gallery or to a file path taken from the
 * view model, and hands the saved location to the success callback on the main thread.
 */
package com.jalvetec.design.editor.ui.vm

import android.graphics.Bitmap
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.framework.utils.saveBitmap
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuapublic.utils.MediaUtils
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DesignCanvasViewModelCanvasImageSaver(
    private val isPngType: Boolean,
    private val model: DesignCanvasViewModel,
    private val canvasSurface: CanvasSurface,
    private val isSaveToGallery: Boolean,
    private val success: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StorageConstants().initDir()
        val frameType = if (isPngType) "image/png" else "image/jpg"
        val picturePath = model.getPicturePath(model.mPictureName, frameType)
        // When the surface yields no bitmap, the method returns here, so nothing is saved and the
        // callback is not called.
        val bitmap = canvasSurface.exportToBitmap() ?: return
        // Starts as the view model's picture path and is replaced by the gallery result's string
        // form when saving to the gallery.
        val filePath = AtomicReference<String?>(picturePath)
        if (isSaveToGallery) {
            // The format follows the same flag that chose the MIME type, so PNG pairs with
            // image/png and anything else with JPEG.
            val format = if (isPngType) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            filePath.set(MediaUtils.saveBitmap2Gallery(bitmap, model.mPictureName, format).toString())
        } else {
            bitmap.saveBitmap(picturePath)
        }
        // The callback is delivered on the main thread
        withContext(Dispatchers.Main) {
            // The callback receives whichever path the chosen branch left in the reference.
            success(filePath.get()!!)
        }
    }
}
