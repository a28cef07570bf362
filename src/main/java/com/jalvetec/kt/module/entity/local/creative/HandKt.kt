/*
 * Copies a Hand via copy, passing its three fields unchanged.
 */
@file:JvmName("HandKt")

package com.jalvetec.kt.module.entity.local.creative

fun Hand.deepCopy(): Hand {
    return copy(anchorPointX, anchorPointY, url)
}
