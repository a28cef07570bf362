package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.moduledatabase.entity.MattingReflect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * A suspend block that waits two seconds on the IO dispatcher, then resumes in the caller's
 * context to put the stored matting URL on the image render, save its state, refresh the
 * activity's menu and dismiss the smart-identify dialog. State is saved after the URL is set, so
 * the saved state includes it.
 */
internal class DesignCanvasActivityStoredMattingApplier(
    private val imageRender: ImageRender,
    private val mattingReflect: MattingReflect,
    private val activity:DesignCanvasActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { delay(2000L) }
        imageRender.retouchUrl = mattingReflect.mattingUrl
        imageRender.saveState()
        activity.refreshMenu()
        activity.mSmartIdentifyDialog.dismiss()
    }
}
