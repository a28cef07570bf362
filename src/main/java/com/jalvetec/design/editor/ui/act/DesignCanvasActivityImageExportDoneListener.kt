/*
 * Wraps an export-done callback: it forwards the exported paths, then clears the activity's saving
 * flag.
 */
package com.jalvetec.design.editor.ui.act

internal class DesignCanvasActivityImageExportDoneListener(
    private val success: (List<String>) -> Unit,
    private val activity: DesignCanvasActivity
) : (List<String>) -> Unit {
    override fun invoke(path: List<String>) {
        success(path)
        activity.mIsSavingData = false
    }
}
