/*
 * Action with an id, a name and a duration; toLabel places the id in an insert-action markup tag.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanAction(
    val id: String,
    val name: String,
    val duration: Long//时长
) {
    fun toLabel(): String {
        return "<insert-action type=\"$id\" />"
    }
}
