/*
 * When invoked, calls the fragment's deleteScenes, wrapped in handleEditTips.
 */
package com.jalvetec.standard.ui.creative.scenes

//弹窗的点击事件Kt类
internal class ScenesMgrFragmentPopupDeleteAction(private val fragment: ScenesMgrFragment) : () -> Unit {

    override fun invoke() {
        fragment.handleEditTips { fragment.deleteScenes() }
    }

}
