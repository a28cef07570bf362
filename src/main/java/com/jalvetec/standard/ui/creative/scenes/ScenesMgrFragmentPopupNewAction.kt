/*
 * Adds a new scene right after the current one, through handleEditTips; if the current index is 2,
 * it inserts at 3.
 */
package com.jalvetec.standard.ui.creative.scenes

import com.jalvetec.laihuabase.creative.SceneEntitySetMgr

internal class ScenesMgrFragmentPopupNewAction(private val fragment: ScenesMgrFragment) : () -> Unit {

    override fun invoke() {
        fragment.handleEditTips { fragment.addNewScene(SceneEntitySetMgr.mCurrSceneIndex + 1) }
    }

}
