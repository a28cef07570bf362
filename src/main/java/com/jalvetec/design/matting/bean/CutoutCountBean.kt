/*
 * Returned by the cutoutLevelRecord count and calculate calls; both fields are mutable.
 */
package com.jalvetec.design.matting.bean

data class CutoutCountBean(
        var usedCount: Int,
        var count: Int
)
