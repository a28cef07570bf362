/*
 * Builds the arguments for the recent-colour picker in background mode on each call. It reads the
 * canvas background's colour at call time, so the picker always sees the latest value.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.ui.frag.RecentColorFragment

internal class DesignCanvasDialogHelper2BackgroundColorArgs(private val canvasSurface: CanvasSurface) :
    () -> Bundle {
    override fun invoke(): Bundle {
        return RecentColorFragment.newBackgroundStateBundle(canvasSurface.getCanvasBgData().getUiColor())
    }
}
