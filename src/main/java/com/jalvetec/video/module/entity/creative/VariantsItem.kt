/*
 * Describes one variant by type string and URL, with an optional style.
 */
package com.jalvetec.video.module.entity.creative

data class VariantsItem(
        var type: String,
        var url: String,
        val style: String? = null
) {

    /**
     * Both "text" and "title" count as text.
     */
    fun isText(): Boolean = (type == "text" || type == "title")

    fun isColor(): Boolean = type == "color"
}
