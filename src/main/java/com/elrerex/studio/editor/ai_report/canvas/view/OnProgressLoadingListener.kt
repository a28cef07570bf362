package com.elrerex.studio.editor.ai_report.canvas.view

/**
 * Follows a loading pass of the canvas: shown when it starts, the percent loaded, dismissed at its end.
 */
interface OnProgressLoadingListener {
    fun onProgress(progress: Int)

    fun onProgressShow()

    fun onProgressDismiss()
}
