/*
 * Groups a digital-human video path with its mask, type and shader flag.
 */
package com.jalvetec.design.editor.common.bean.report

import com.jalvetec.design.editor.common.bean.DigitalHumanType

/**
 * maskPath may be null.
 */
data class HumanVideo(
    val videoPath: String,
    val maskPath: String?,
    val humanType: DigitalHumanType,
    val isSkipShader: Boolean
)
