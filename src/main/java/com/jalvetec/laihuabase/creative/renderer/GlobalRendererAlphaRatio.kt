/*
 * Turns a progress value into an alpha ratio, inverting it only when reversal is requested.
 */
package com.jalvetec.laihuabase.creative.renderer

internal object GlobalRendererAlphaRatio : (Float, Boolean) -> Float {
  override fun invoke(progress: Float, alphaReverse: Boolean): Float {
    // For example, progress 0.3 yields 0.7 when reversed and 0.3 otherwise.
    return if (alphaReverse) 1 - progress else progress
  }

  operator fun invoke(progress: Float): Float {
    return invoke(progress, false)
  }
}
