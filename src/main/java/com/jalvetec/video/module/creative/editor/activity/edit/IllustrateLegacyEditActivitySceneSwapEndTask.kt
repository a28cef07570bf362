/*
 * Coroutine task run when a scene swap stops at targetPosition. It lets IllustrateModelMgr finish
 * the swap and pushes the synced scene list to the edit layout. It then moves the activity's
 * selection state to the new position and redisplays the selected image text.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.entity.creative.IllustrateScene
import kotlinx.coroutines.CoroutineScope

internal class IllustrateLegacyEditActivitySceneSwapEndTask(
    private val activity: IllustrateLegacyEditActivity,
    private val targetPosition: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            //換位到新的位置停下来，同步数据
            IllustrateModelMgr.onSwapEnd()
            layout.illustrateEditLayout.notifyDataChange(IllustrateModelMgr.scenes)
            mPosition = targetPosition
            showIllustrateView(mPosition)
            mAdapter.changeCurrentSelection(mPosition)
            mBean = mAdapter.datas[mPosition]
            showSelectedImgText()
        }
    }
}
