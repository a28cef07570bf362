/*
 * Describes one apparel option with its postures and colors.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanApparelItem(
    val name: String,
    val apparel_id: String,
    val posture_list: ArrayList<DigitalHumanPostureItem>,
    val color_list: ArrayList<DigitalHumanColorItem>
) {

    fun getDefaultColorCode(): String? {
        // With no default flag the first color wins, and an empty list gives null.
        return color_list.find { it.is_default }?.color_code ?: color_list.firstOrNull()?.color_code
    }
}
