@file:JvmName("FontGradientKt")

package com.jalvetec.kt.module.entity.local.creative.tempalte

/**
 * The copy holds its own colors and positions lists with the same values as the original.
 */
fun FontGradient.deepCopy() =
    copy(this.direction, ArrayList(this.colors), ArrayList(this.positions))
