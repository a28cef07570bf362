/*
 * Copies AnimationGraphs with a fresh path list and deepCopy'd bounds, and converts duration to
 * milliseconds.
 */
package com.jalvetec.laihuabase.model

fun AnimationGraphs.deepCopy() = copy(
    path = pathCopy,
    fromBounds = fromBounds.deepCopy(),
    toBounds = toBounds.deepCopy()
)

val AnimationGraphs.pathCopy: MutableList<Float>
    get() = mutableListOf<Float>().also { it.addAll(this.path) }

//动画时长（毫秒）
fun AnimationGraphs.transformDurationToLong(): Long {
    // Sub-millisecond parts are dropped.
    return (duration * 1000).toLong()
}
