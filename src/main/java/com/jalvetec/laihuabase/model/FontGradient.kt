package com.jalvetec.laihuabase.model

import java.io.Serializable

data class FontGradient(
    val direction: Int,
    val colors: ArrayList<String>,
    val positions: ArrayList<Float>
) : Serializable

/**
 * The copy holds its own colors and positions lists with the same values as the source.
 */
fun FontGradient.deepCopy() = copy(direction = direction, colors = ArrayList(colors), positions = ArrayList(positions))
