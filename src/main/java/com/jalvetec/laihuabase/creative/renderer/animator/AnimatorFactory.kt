/*
 * Maps a RenderType to the animator that reads that phase's timing from a RenderInfo.
 */
package com.jalvetec.laihuabase.creative.renderer.animator

import com.jalvetec.laihuabase.creative.renderer.RenderInfo
import com.jalvetec.laihuabase.creative.renderer.RenderType

class AnimatorFactory {
    companion object {
        fun createAnimator(
            renderInfo: RenderInfo,
            renderType: RenderType
        ): BaseAnimator {
            // Enter, Exit, Stay and Self each get their own animator; any other RenderType value
            // reaches else and throws a RuntimeException.
            return when (renderType) {
                RenderType.Enter -> EnterAnimator(renderInfo)
                RenderType.Exit -> ExitAnimtor(renderInfo)
                RenderType.Stay -> StayAnimtor(renderInfo)
                RenderType.Self -> SelfAnimtor(renderInfo)
                else -> throw RuntimeException("not support type")
            }
        }
    }
}
