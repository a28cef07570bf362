/*
 * Runs on the main dispatcher after a filter pass; a non-null result becomes mFilterBitmap and
 * goes into the sticker view, while null changes nothing.
 */
package com.jalvetec.design.matting.ui.activity

import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineScope

class IdPhotoEditActivityFilteredBitmapApplier(
    private val outBm: Bitmap?,
    private val activity: IdPhotoEditActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (outBm != null) {
            activity.mFilterBitmap = outBm
            activity.binding.stickerView.updateBitmap(outBm)
        }
    }
}
