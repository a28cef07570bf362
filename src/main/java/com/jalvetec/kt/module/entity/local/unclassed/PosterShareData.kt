/*
 * Serializable poster-share payload; pageName defaults to null and shareType to zero.
 */
package com.jalvetec.kt.module.entity.local.unclassed

import java.io.Serializable

data class PosterShareData(
    val cover: String,
    val pageName: String? = null,
    var shareType: Int = 0
) : Serializable
