/*
 * Enter-phase timing: a single non-looping run lasting enterDuration, with zero or negative values
 * reported as 0, while drawableDuration passes selfDuration through.
 */
package com.jalvetec.kt.module.creative.render.renderer.animator

import com.jalvetec.kt.module.creative.render.renderer.RenderInfo

class EnterAnimator(renderInfo: RenderInfo) : BaseAnimator(renderInfo) {
    override val isLooper: Boolean
        get() = false
    override val repeatCount: Int
        get() = 0

    override val drawableDuration: Long
        get() = renderInfo.selfDuration.toLong()

    override val duration: Long
        get() {
            return if (renderInfo.enterDuration <= 0) 0L else renderInfo.enterDuration.toLong()
        }
}
