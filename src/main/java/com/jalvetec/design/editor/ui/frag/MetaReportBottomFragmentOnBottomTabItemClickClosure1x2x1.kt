package com.jalvetec.design.editor.ui.frag

/**
 * Sets the chosen background URL on the current scene, if there is one, then redraws.
 */
internal class MetaReportBottomFragmentOnBottomTabItemClickClosure1x2x1(
    private val fragment: MetaReportBottomFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.currentDataSource?.backgroundUrl = it
        fragment.notifyCanvasUpdate()
    }
}
