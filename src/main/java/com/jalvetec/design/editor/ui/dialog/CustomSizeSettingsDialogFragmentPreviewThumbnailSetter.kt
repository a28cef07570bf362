/*
 * Shows a ready bitmap as the custom size dialog's thumbnail without switching threads, so it must
 * be invoked on the main thread.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

internal class CustomSizeSettingsDialogFragmentPreviewThumbnailSetter(
    private val fragment: CustomSizeSettingsDialogFragment,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.ivThumbnail.setImageBitmap(bitmap)
    }
}
