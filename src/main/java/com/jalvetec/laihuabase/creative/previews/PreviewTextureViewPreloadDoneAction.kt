/*
 * Run when the preload finishes: logs its time since startMillis, then starts the animator and,
 * with sound on, the sound.
 */
package com.jalvetec.laihuabase.creative.previews

import android.animation.ValueAnimator
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Action

internal class PreviewTextureViewPreloadDoneAction(
    private val animator: ValueAnimator,
    private val startMillis: Long,
    private val view: PreviewTextureView
) : Action {
    override fun run() {
        JalvetecLogger.d("preload耗时${System.currentTimeMillis() - startMillis}毫秒")
        animator.start()
        if (view.enableSound) {
            // A single view plays only the sound of its index.
            if (view.isSingle) {
                view.soundRenderer?.startWithIndex(view.index)
            } else {
                view.soundRenderer?.start()
            }
        }
    }

}
