/*
 * Maps a RenderType to the animator whose timing belongs to that phase, each wrapping the same
 * RenderInfo.
 */
package com.jalvetec.kt.module.creative.render.renderer.animator

import com.jalvetec.kt.module.creative.render.renderer.RenderInfo
import com.jalvetec.kt.module.creative.render.renderer.RenderType

class AnimatorFactory {
    companion object{
        fun createAnimator(renderInfo: RenderInfo, renderType: RenderType):BaseAnimator{
            // Any RenderType other than Enter, Exit, Stay and Self throws a RuntimeException.
            return when(renderType){
                RenderType.Enter -> EnterAnimator(renderInfo)
                RenderType.Exit -> ExitAnimtor(renderInfo)
                RenderType.Stay -> StayAnimtor(renderInfo)
                RenderType.Self->SelfAnimtor(renderInfo)
                else -> throw RuntimeException("not support type")
            }
        }
    }
}
