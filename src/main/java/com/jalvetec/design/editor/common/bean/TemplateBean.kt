/*
 * Immutable template record with naming, icon, link and type fields plus a list of child Item
 * entries.
 */
package com.jalvetec.design.editor.common.bean

data class TemplateBean(
    val ENname: String,
    val description: String,
    val direction: Int,
    val iconUrl: String,
    val id: Int,
    val isCommerical: Int,
    val items: List<Item>,
    val linkUrl: String,
    val name: String,
    val pid: Int,
    val type: Int
) {
    /**
     * Has the parent's fields except items, so nesting stops at this level.
     */
    data class Item(
        val ENname: String,
        val description: String,
        val direction: Int,
        val iconUrl: String,
        val id: Int,
        val isCommerical: Int,
        val linkUrl: String,
        val name: String,
        val pid: Int,
        val type: Int
    )
}
