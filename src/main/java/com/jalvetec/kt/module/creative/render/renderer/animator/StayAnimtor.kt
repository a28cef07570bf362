/*
 * Stay-phase timing; unlike the other animators, its looping and repeat count come from the first
 * entry of the sprite's stayEffect.attachAnim list.
 */
package com.jalvetec.kt.module.creative.render.renderer.animator

import com.jalvetec.kt.module.creative.render.renderer.RenderInfo
import com.jalvetec.kt.module.entity.local.creative.tempalte.getStayAnim

class StayAnimtor(renderInfo: RenderInfo) : BaseAnimator(renderInfo) {
    override val drawableDuration: Long
        get() = renderInfo.selfDuration.toLong()

    override val duration: Long
        get() {
            return if (renderInfo.stayDuration <= 0) 0L else renderInfo.stayDuration.toLong()
        }

    override val isLooper: Boolean
        get() = renderInfo.sprite.stayEffect.attachAnim?.run {
            if (this.isNotEmpty()) {
                (this[0]).getStayAnim().loop
            } else false
        } ?: false

    override val repeatCount: Int
        get() {
            renderInfo.sprite.run {
                // Any animationGraphs present force repeatCount to 0, overriding the attached
                // animation.
                if (!this.stayEffect.animationGraphs.isNullOrEmpty()) {
                    return 0
                }
                return this.stayEffect.attachAnim?.run {
                    if (this.isNotEmpty()) {
                        val anim = (this[0]).getStayAnim()
                        // Total count becomes extra repeats, so count 3 gives repeatCount 2.
                        anim.count - 1
                    } else 0
                } ?: 0
            }
        }

}
