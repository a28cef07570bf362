package com.jalvetec.design.editor.ui.act

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend function object that, when run in a coroutine, exports the activity's canvas surface
 * to a Bitmap and stores it in the shared AtomicReference for another thread to read.
 */
internal class DesignCanvasActivityPreviewBitmapExporter(
    private val bitmap:AtomicReference<Bitmap?>,
    private val activity:DesignCanvasActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope:CoroutineScope) {
        bitmap.set(activity.canvasSurface.exportToBitmap())
    }
}
