/*
 * Applies the path duration slider only when the finger lifts, ignoring start and move events. The
 * new duration goes into the current sprite's first animation graph, then the page replays the
 * animation, updates its label and calls animView's change callback.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.laihuabase.widget.IndicatorProgressView

class AnimViewPathDurationListener internal constructor(
    private val page: AnimView.PathAnimPage,
    private val animView: AnimView
) : IndicatorProgressView.OnSlideProgressChangeListener {

    override fun onStartTrackingTouch(progress: Int) {
    }

    override fun onProgressChanged(progress: Int) {
    }

    override fun onStopTrackingTouch(progress: Int) {
        val duration = progress * 0.5f
        // The sprite is fetched again from SceneEntitySetMgr, so the edit lands on whichever
        // sprite is current at release; for example, progress 4 sets 2.0 seconds.
        page.currentSprite = SceneEntitySetMgr.getCurrentSprite()
        // With no sprite or no graphs nothing changes and no callback fires.
        if (!page.currentSprite?.stayEffect?.animationGraphs.isNullOrEmpty()) {
            page.currentSprite!!.stayEffect.animationGraphs!![0].duration = duration
            page.playAnimation()
            page.updateDurationText(duration)
            animView.onAnimChange?.invoke()
        }
    }
}
