/*
 * Exit-phase timing: a single non-looping run lasting exitDuration, with zero or negative values
 * reported as 0, while drawableDuration passes selfDuration through unchanged.
 */
package com.jalvetec.kt.module.creative.render.renderer.animator

import com.jalvetec.kt.module.creative.render.renderer.RenderInfo

class ExitAnimtor(renderInfo: RenderInfo) : BaseAnimator(renderInfo) {
    override val isLooper: Boolean
        get() = false
    override val repeatCount: Int
        get() = 0

    override val duration: Long
        get() {
            return if (renderInfo.exitDuration <= 0) 0L else renderInfo.exitDuration.toLong()
        }

    override val drawableDuration: Long
        get() {
            return renderInfo.selfDuration.toLong()
        }
}
