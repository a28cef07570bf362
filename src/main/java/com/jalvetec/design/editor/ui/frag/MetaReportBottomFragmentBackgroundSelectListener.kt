/*
 * Stores a chosen background URL on the current data source, if there is one, then redraws the
 * canvas.
 */
package com.jalvetec.design.editor.ui.frag

internal class MetaReportBottomFragmentBackgroundSelectListener(
    private val fragment: MetaReportBottomFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.currentDataSource?.backgroundUrl = it
        fragment.notifyCanvasUpdate()
    }
}
