/*
 * Coroutine task that refreshes the edit layout from IllustrateModelMgr's current scene list,
 * dismisses the loading dialog, and then shows the scene view at the given position.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import kotlinx.coroutines.CoroutineScope

internal class IllustrateLegacyEditActivitySceneShowTask(
    private val activity: IllustrateLegacyEditActivity,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            layout.illustrateEditLayout.notifyDataChange(IllustrateModelMgr.scenes)
            dismissLoadingDialog()
            showIllustrateView(position)
        }
    }
}
