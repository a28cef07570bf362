/*
 * Coroutine body run against the edit activity, taking the shared scene list from
 * IllustrateModelMgr and pushing it into the activity's edit layout, dialog and scene view.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the scenes, then dismisses loading before showing the scene at position.
 */
internal class IllustrateFreedomEditActivitySceneShowTask(
    private val activity: IllustrateFreedomEditActivity,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The layout is refreshed first so that position indexes the current scene list when the
        // view is shown.
        activity.layout.illustrateEditLayout.notifyDataChange(IllustrateModelMgr.scenes)
        activity.dismissLoadingDialog()
        activity.showIllustrateView(position)
    }
}
