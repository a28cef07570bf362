package com.jalvetec.kt.module.entity.local.creative.tempalte

data class StayAnim(
    var duration: Float,
    var count: Int = 2,
    var loop: Boolean = true,
    var ccw: Boolean = false
)

// Duration in seconds converted to milliseconds
fun StayAnim.transformDurationToLong(): Long {
    /**
     * Fractional milliseconds are truncated toward zero, so 1.5 s gives 1500 and 0.0019 s gives 1.
     */
    return (duration * 1000).toLong()
}
