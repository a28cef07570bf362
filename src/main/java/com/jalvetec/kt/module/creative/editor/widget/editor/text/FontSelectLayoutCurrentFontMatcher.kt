/*
 * Matches a FontData whose url equals the checked text sprite's font family URL, compared against
 * an empty string when there is none.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.kt.module.entity.http.common.FontData

internal object FontSelectLayoutCurrentFontMatcher : (FontData) -> Boolean {
    override fun invoke(it: FontData): Boolean = it.url == (checkTextSpriteInfo()?.font?.fontFamilyUrl ?: "")
}
