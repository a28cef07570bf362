package com.jalvetec.design.puzzle

import android.graphics.Bitmap
import android.net.Uri
import com.jalvetec.laihuapublic.utils.MediaUtils
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the collage image to the gallery (a PNG named by the time), then reports its path on the main thread. */
internal class PuzzleEditViewModelGallerySaver(
    private val bitmap: Bitmap,
    private val success: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uri = AtomicReference<Uri?>(MediaUtils.saveBitmap2Gallery(bitmap, "puzzle_${System.currentTimeMillis()}", Bitmap.CompressFormat.PNG))
        withContext(Dispatchers.Main, PuzzleEditViewModelSavedPathReporter(success, uri))
    }
}
