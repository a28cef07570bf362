/*
 * Holds the RenderInfo that every concrete animator reads its timings from.
 */
package com.jalvetec.laihuabase.creative.renderer.animator

import com.jalvetec.laihuabase.creative.renderer.RenderInfo

abstract class BaseAnimator(
    val renderInfo: RenderInfo
) : IAnimator {
}
