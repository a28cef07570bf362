/*
 * Suspend callback that syncs the enabled state of the redo and undo toolbar buttons with the
 * canvas history; the scope argument is unused.
 */
package com.jalvetec.design.editor.ui.act

import kotlinx.coroutines.CoroutineScope

internal class DesignCanvasActivityUndoRedoButtonUpdater(
    private val activity: DesignCanvasActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.ivToolRedo.isEnabled = activity.canvasSurface.canRedo()
        activity.binding.ivToolRevert.isEnabled = activity.canvasSurface.canUndo()
    }
}
