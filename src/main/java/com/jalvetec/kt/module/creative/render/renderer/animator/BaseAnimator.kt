/*
 * Holds the RenderInfo from which each concrete animator derives its IAnimator values.
 */
package com.jalvetec.kt.module.creative.render.renderer.animator

import com.jalvetec.kt.module.creative.render.renderer.RenderInfo

abstract class BaseAnimator(val renderInfo: RenderInfo):IAnimator{

}
