/*
 * Pairs an animation progress with a separate drawable (fade) progress.
 */
package com.jalvetec.laihuabase.creative.renderer.animator

class MultipleProgress(
    val progress: Float,
    val drawableProgress: Float
) {
}
