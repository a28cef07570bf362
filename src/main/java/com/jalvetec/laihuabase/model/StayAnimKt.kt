/*
 * Converts seconds to whole milliseconds by truncating: 1.5f becomes 1500.
 */
package com.jalvetec.laihuabase.model

fun StayAnim.transformDurationToLong(): Long {
    return (duration * 1000).toLong()
}
