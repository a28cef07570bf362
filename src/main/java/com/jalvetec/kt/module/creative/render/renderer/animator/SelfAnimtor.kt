/*
 * Self-phase timing: a single non-looping run whose duration is selfDuration clamped so zero or
 * negative gives 0; drawableDuration returns selfDuration unclamped.
 */
package com.jalvetec.kt.module.creative.render.renderer.animator

import com.jalvetec.kt.module.creative.render.renderer.RenderInfo

class SelfAnimtor(renderInfo: RenderInfo) : BaseAnimator(renderInfo) {
    override val isLooper: Boolean
        get() = false
    override val repeatCount: Int
        get() = 0

    override val drawableDuration: Long
        get() = renderInfo.selfDuration.toLong()

    override val duration: Long
        get() {
            return if (renderInfo.selfDuration <= 0) 0L else renderInfo.selfDuration.toLong()
        }
}
