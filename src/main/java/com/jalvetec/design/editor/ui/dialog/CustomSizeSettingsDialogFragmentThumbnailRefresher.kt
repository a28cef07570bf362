/*
 * Suspend callback that rebuilds the custom size dialog's thumbnail from the current canvas, doing
 * the export in whatever context the caller runs it.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Exports the canvas and shows it as the thumbnail on the main thread
internal class CustomSizeSettingsDialogFragmentThumbnailRefresher(
    private val act: DesignCanvasActivity?,
    private val fragment: CustomSizeSettingsDialogFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing activity or surface yields null, which clears the thumbnail.
        val bitmap = act?.canvasSurface?.exportToBitmap()
        withContext(Dispatchers.Main) {
            fragment.binding.ivThumbnail.setImageBitmap(bitmap)
        }
    }
}
