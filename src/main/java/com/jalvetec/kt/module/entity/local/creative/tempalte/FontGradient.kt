/*
 * Serializable text gradient: a direction, colour strings and float stop positions.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import java.io.Serializable

data class FontGradient(
    val direction: Int,
    val colors: ArrayList<String>,
    val positions: ArrayList<Float>
) : Serializable
