/*
 * Supplies enter-phase timing: the enter duration, with zero or negative values becoming 0, played
 * once without looping.
 */
package com.jalvetec.laihuabase.creative.renderer.animator

import com.jalvetec.laihuabase.creative.renderer.RenderInfo

class EnterAnimator(
    renderInfo: RenderInfo
) : BaseAnimator(renderInfo) {
    override fun getDuration(): Long {
        return if (renderInfo.enterDuration <= 0) {
            0
        } else {
            renderInfo.enterDuration.toLong()
        }
    }

    /**
     * The fade length comes from the self duration, not the enter duration.
     */
    override fun getDrawableDuration(): Long {
        return renderInfo.getSelfDuration().toLong()
    }

    override fun getRepeatCount(): Int {
        return 0
    }

    override fun isLooper(): Boolean {
        return false
    }
}
