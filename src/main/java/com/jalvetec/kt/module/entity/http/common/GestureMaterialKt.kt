/*
 * Turns a GestureMaterial into a Hand: isEmpty rejects a blank id, URL or coordinate, toHand
 * returns null in that case, and coord parses the coordinate into two floats.
 */
@file:JvmName("GestureMaterialKt")

package com.jalvetec.kt.module.entity.http.common

import com.jalvetec.kt.module.entity.local.creative.Hand

fun GestureMaterial.isEmpty(): Boolean = id.isBlank() || url_1.isNullOrBlank() || nibCoord_1.isNullOrBlank()

fun GestureMaterial.toHand(): Hand? {
    // The isEmpty check comes first, so url_1 and nibCoord_1 are non-blank before !! and coord
    // run.
    return if (isEmpty()) null else Hand(coord.first, coord.second, url_1!!)
}

// Parses nibCoord_1 in the form "x,y"
val GestureMaterial.coord: Pair<Float, Float>
    get() {
        // Each comma-separated part goes through toFloat, so "3.5,7" gives Pair(3.5f, 7f), and any
        // parts after the second are ignored.
        val s = nibCoord_1!!.split(",").map { it.toFloat() }
        return Pair(s[0], s[1])
    }
