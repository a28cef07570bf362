/*
 * The same four edge distances as ScreenDistance, plus integer center x and y values.
 */
package com.jalvetec.standard.extension

data class ScreenDistanceWithCenter(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val centerX: Int,
    val centerY: Int
)
