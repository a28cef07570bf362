/*
 * Supplies self-phase timing from the self duration, played once without looping.
 */
package com.jalvetec.laihuabase.creative.renderer.animator

import com.jalvetec.laihuabase.creative.renderer.RenderInfo

class SelfAnimtor(
    renderInfo: RenderInfo
) : BaseAnimator(renderInfo) {

    /**
     * This value is not clamped, so a self duration of -5 gives -5 here while getDuration returns
     * 0.
     */
    override fun getDrawableDuration(): Long {
        return renderInfo.getSelfDuration().toLong()
    }

    override fun getDuration(): Long {
        return if (renderInfo.getSelfDuration() <= 0) {
            0
        } else {
            renderInfo.getSelfDuration().toLong()
        }
    }

    override fun getRepeatCount(): Int {
        return 0
    }

    override fun isLooper(): Boolean {
        return false
    }
}
