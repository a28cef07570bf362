/*
 * One preview image, keyed by digital human, posture, apparel and color ids.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanPreviewItem(
    val preview_url: String,
    val digital_human_id: String,
    val posture_id: String,
    val apparel_id: String,
    @Deprecated("腾讯侧在previews接口废弃了这个color_id")
    val color_id: String
)
