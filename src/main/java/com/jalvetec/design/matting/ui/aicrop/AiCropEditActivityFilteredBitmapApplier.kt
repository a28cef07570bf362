/*
 * Suspend callback that stores a bitmap on the activity and shows it in the sticker view when it
 * is non-null. The scope argument is unused.
 */
package com.jalvetec.design.matting.ui.aicrop

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

// Applies the filtered bitmap to the sticker view.
internal class AiCropEditActivityFilteredBitmapApplier(
    private val activity: AiCropEditActivity,
    private val srcBitmap: Bitmap?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This is assigned even when null, so a null input clears mFilterBitmap while the sticker
        // view keeps its previous bitmap.
        activity.mFilterBitmap = srcBitmap
        srcBitmap?.let {
            activity.binding.stickerView.updateBitmap(it)
        }
    }
}
