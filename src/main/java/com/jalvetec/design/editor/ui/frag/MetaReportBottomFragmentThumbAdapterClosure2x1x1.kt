package com.jalvetec.design.editor.ui.frag

internal class MetaReportBottomFragmentThumbAdapterClosure2x1x1(
    private val fragment: MetaReportBottomFragment
) : () -> Unit {
    /**
     * Adds a new scene when the thumbnail list's add action fires.
     */
    override fun invoke() {
        fragment.addScene()
    }
}
