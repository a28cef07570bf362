package com.jalvetec.laihuabase.model

import java.io.Serializable

data class FontGradient(
    val direction: Int,
    val colors: ArrayList<String>,
    val positions: ArrayList<Float>
) : Serializable

/**
 * The copy holds the same colors and positions lists as the source.
 */
fun FontGradient.deepCopy() = copy(direction = direction, colors = colors, positions = positions)
