@file:JvmName("FontGradientKt")

package com.jalvetec.kt.module.entity.local.creative.tempalte

/**
 * Shares the same colors and positions lists with the original, so editing one edits both.
 */
fun FontGradient.deepCopy() =
    copy(this.direction, this.colors, this.positions)
