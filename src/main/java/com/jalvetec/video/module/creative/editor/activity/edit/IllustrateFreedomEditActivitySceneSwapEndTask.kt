/*
 * Finishes a scene swap: commits it in IllustrateModelMgr, refreshes the edit layout with the new
 * scene list, then sets mPosition to the target before the preview, adapter selection and mBean
 * all read it.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.entity.creative.IllustrateScene
import kotlinx.coroutines.CoroutineScope

internal class IllustrateFreedomEditActivitySceneSwapEndTask(
    private val activity: IllustrateFreedomEditActivity,
    private val targetPosition: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        IllustrateModelMgr.onSwapEnd()
        activity.layout.illustrateEditLayout.notifyDataChange(IllustrateModelMgr.scenes)
        activity.mPosition = targetPosition
        activity.showIllustrateView(activity.mPosition)
        activity.mAdapter.changeCurrentSelection(activity.mPosition)
        activity.mBean = activity.mAdapter.datas[activity.mPosition]
    }
}
