/*
 * Describes one chat line by its type and text, with optional resource, url, tone and flip
 * settings.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

data class ChatItem(
    val type: ChatType,
    var content: String
) {
    var resourceId: String? = null
    var url: String? = null
    var tone: String? = null
    var isFlip = false
}
