/*
 * When invoked, runs the fragment's copyScenes through handleEditTips, not directly.
 */
package com.jalvetec.standard.ui.creative.scenes

internal class ScenesMgrFragmentPopupCopyAction(private val fragment: ScenesMgrFragment) : () -> Unit {

    override fun invoke() {
        fragment.handleEditTips { fragment.copyScenes() }
    }

}
