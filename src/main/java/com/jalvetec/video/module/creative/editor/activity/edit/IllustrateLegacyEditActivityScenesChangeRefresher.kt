/*
 * Coroutine task that reacts to a change in the scene list. It redraws the edit layout from
 * IllustrateModelMgr.scenes and reshows the view at the adapter's trulyIndex. When there is more
 * than one scene, it also sets changeTemplateAni to true.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import kotlinx.coroutines.CoroutineScope

// 观察分镜数组变化
internal class IllustrateLegacyEditActivityScenesChangeRefresher(
    private val activity: IllustrateLegacyEditActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            layout.illustrateEditLayout.notifyDataChange(IllustrateModelMgr.scenes)
            showIllustrateView(mAdapter.trulyIndex)
            if (IllustrateModelMgr.sceneCount > 1) {
                //提示创建场景后，去选择模板
                mRenderViewModel.changeTemplateAni.value = true
            }
        }
    }
}
