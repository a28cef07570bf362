/*
 * Pairs an animation type with a data string that getStayAnim parses as JSON.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import java.io.Serializable

data class AttachAnim(
    val type: String,
    var data: String
) : Serializable
