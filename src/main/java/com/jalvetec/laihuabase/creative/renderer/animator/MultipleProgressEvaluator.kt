/*
 * Plugs MultipleProgress into Android's TypeEvaluator interface, so a value animator can produce
 * MultipleProgress values.
 */
package com.jalvetec.laihuabase.creative.renderer.animator

import android.animation.TypeEvaluator

class MultipleProgressEvaluator : TypeEvaluator<MultipleProgress> {
    override fun evaluate(fraction: Float, startValue: MultipleProgress, endValue: MultipleProgress): MultipleProgress {
        return MultipleProgress(0.0f, 0.0f)
    }
}
