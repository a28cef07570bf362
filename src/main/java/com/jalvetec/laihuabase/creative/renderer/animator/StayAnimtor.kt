/*
 * Supplies stay-phase timing from the sprite's stay effect: the duration is the stay duration
 * floored at 0, while the repeat count and looping come from the first attached animation.
 */
package com.jalvetec.laihuabase.creative.renderer.animator

import com.jalvetec.laihuabase.creative.renderer.RenderInfo
import com.jalvetec.laihuabase.model.getStayAnim

class StayAnimtor(
    renderInfo: RenderInfo
) : BaseAnimator(renderInfo) {

    override fun getDrawableDuration(): Long {
        return renderInfo.getSelfDuration().toLong()
    }

    override fun getDuration(): Long {
        return if (renderInfo.stayDuration <= 0) {
            0
        } else {
            renderInfo.stayDuration.toLong()
        }
    }

    override fun getRepeatCount(): Int {
        // Animation graphs take precedence: whenever any are present the repeat count is 0, even
        // if attached animations exist.
        if (!renderInfo.sprite.stayEffect.animationGraphs.isNullOrEmpty()) {
            return 0
        }
        if (!renderInfo.sprite.stayEffect.attachAnim.isNullOrEmpty()) {

            // The stay animation's count is reduced by one, so a count of 3 yields a repeat count
            // of 2.
            return renderInfo.sprite.stayEffect.attachAnim!![0].getStayAnim().count - 1
        }
        return 0
    }

    override fun isLooper(): Boolean {
        // Unlike getRepeatCount, looping is read from the first attached animation even when
        // animation graphs are present.
        if (!renderInfo.sprite.stayEffect.attachAnim.isNullOrEmpty()) {
            return renderInfo.sprite.stayEffect.attachAnim!![0].getStayAnim().loop
        }
        return false
    }
}
