/*
 * A serializable anchor point and url, with deepCopy returning an equal new instance.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable

data class Hand(
    val anchorPointX: Float, val anchorPointY: Float, val url: String
) : Serializable

fun Hand.deepCopy() = copy(anchorPointX, anchorPointY, url)
