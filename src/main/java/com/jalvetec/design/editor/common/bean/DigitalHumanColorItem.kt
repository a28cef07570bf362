/*
 * One named color option, where is_default marks the apparel's default choice.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanColorItem(
    val name: String,
    val color_code: String,
    val is_default: Boolean
) {
}
