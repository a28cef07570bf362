/*
 * Copying and time-conversion helpers for AnimationGraphs.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import com.jalvetec.kt.module.entity.local.creative.sprite.deepCopy

fun AnimationGraphs.deepCopy(): AnimationGraphs {
    // copy() alone is shallow, so the path list and both bounds are replaced with fresh copies to
    // keep the new object separate from this one.
    return this.copy(
        path = getPathCopy(),
        fromBounds = this.fromBounds.deepCopy(),
        toBounds = this.toBounds.deepCopy()
    )
}

fun AnimationGraphs.getPathCopy(): MutableList<Float> {
    return arrayListOf<Float>().apply { addAll(this@getPathCopy.path) }
}

/**
 * Scales duration by 1000 and truncates, so 1.5f becomes 1500.
 */
fun AnimationGraphs.transformDurationToLong(): Long {
    return (this.duration * 1000).toLong()
}
