/*
 * Describes a whole template as a mutable, Serializable data class: identity, version, bounds,
 * sprite and page maps, and ordering lists.
 */
package com.jalvetec.design.editor.template.templatebean

import com.jalvetec.laihuapublic.utils.StringUtils

import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Tags is the only field without a default, so every construction must pass it.
 */
data class TemplateData(
    var id: String = "",
    var title: String? = null,
    var version: String = "",
    var timestamp: String? = null,
    var bounds: List<Int> = emptyList(),
    var unit: Int = 0,
    var sprites: ConcurrentHashMap<String, SpriteData> = ConcurrentHashMap(),
    var pages: HashMap<String, PagesData> = HashMap(),
    var struct: List<String> = emptyList(),
    var pageAnim: List<String>? = null,
    var tags: Tags
) : Serializable {

    companion object {
        fun genericTitleName(): String {
            // Returns an empty string when StringUtils yields null, so the result is never null.
            return StringUtils.getUnKnowFileName2() ?: ""
        }
    }
}
