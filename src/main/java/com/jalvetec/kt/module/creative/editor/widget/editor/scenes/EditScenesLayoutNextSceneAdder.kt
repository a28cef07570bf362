/*
 * Adds a new scene right after the current one, so a current index of 2 inserts at 3.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr

internal class EditScenesLayoutNextSceneAdder(private val layout: EditScenesLayout) : () -> Unit {
    override fun invoke() {
        val index = SceneEntitySetMgr.mCurrSceneIndex
        layout.addNewScene(index + 1)
    }
}
