/*
 * Moves the scene selection in the preview activity. It hides the guide if it is showing and
 * refreshes both the old and the new adapter rows. It then records the new current position,
 * scrolls the list to it and shows its comment. Only a click also pushes the change to the render
 * view model and updates the change count.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import android.view.View

import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger

internal class IllustrateBasePreviewActivitySceneSelectionHandler(private val activity: IllustrateBasePreviewActivity) : (IllustrateScene, Int,
    Int, Boolean) -> Unit {

    override fun invoke(scene: IllustrateScene, fromPosition: Int, destPosition: Int, fromClick: Boolean) {
        if (activity.layout.guideContains.visibility == View.VISIBLE) {
            activity.layout.guideContains.forceVisibility(View.INVISIBLE)
        }
        activity.mAdapter.notifyItemChanged(activity.mCurrentPosition)
        activity.mAdapter.notifyItemChanged(fromPosition)
        activity.mCurrentPosition = fromPosition
        if (fromClick) {  //点击改变render时才更新
            JalvetecLogger.d("点击Scene 从${destPosition}跳到${activity.mCurrentPosition}")
            // The pair puts destPosition first and the new mCurrentPosition second, the same
            // from/to order the log line above prints.
            activity.mRenderViewModel.sceneIndexChange.value = Pair(destPosition, activity.mCurrentPosition)
            activity.calculateScenesChangedCount()
        }

        // Scrolling and showing the comment happen for clicks and non-clicks alike.
        activity.layout.rcv.smoothScrollToPosition(activity.mCurrentPosition)
        activity.showComment()
    }
}
