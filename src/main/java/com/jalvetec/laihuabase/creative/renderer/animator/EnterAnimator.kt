package com.jalvetec.laihuabase.creative.renderer.animator

import com.jalvetec.laihuabase.creative.renderer.RenderInfo

class EnterAnimator(
    renderInfo: RenderInfo
) : BaseAnimator(renderInfo) {
    /**
     * A zero or negative enter duration is reported as 0.
     */
    override fun getDuration(): Long {
        return if (renderInfo.getEnterDuration() <= 0) {
            0
        } else {
            renderInfo.getEnterDuration()
        }
    }

    /**
     * The fade time is the self duration for every animator type.
     */
    override fun getDrawableDuration(): Long {
        return renderInfo.getSelfDuration()
    }

    override fun getRepeatCount(): Int {
        return 0
    }

    override fun isLooper(): Boolean {
        return false
    }
}
