/*
 * Adapts a no-argument callback so invoking it calls the fragment's addScene.
 */
package com.jalvetec.design.editor.ui.frag

internal class MetaReportBottomFragmentAddSceneListener(
    private val fragment: MetaReportBottomFragment
) : () -> Unit {
    override fun invoke() {
        fragment.addScene()
    }
}
