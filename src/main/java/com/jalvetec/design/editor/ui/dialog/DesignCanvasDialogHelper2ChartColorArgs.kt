/*
 * Builds the arguments for the recent-colour picker in chart mode. The colour is captured when the
 * object is created and may be null.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import com.jalvetec.design.editor.ui.frag.RecentColorFragment
import com.jalvetec.design.editor.ui.uibean.UiColor

internal class DesignCanvasDialogHelper2ChartColorArgs(private val currentColor: UiColor?) :
    () -> Bundle {
    override fun invoke(): Bundle {
        return RecentColorFragment.newChartStateBundle(currentColor)
    }
}
