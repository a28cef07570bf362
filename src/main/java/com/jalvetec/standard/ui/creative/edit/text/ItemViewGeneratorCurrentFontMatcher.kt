/*
 * Tests whether a font's URL equals the font family URL of the current text sprite.
 */
package com.jalvetec.standard.ui.creative.edit.text

import com.jalvetec.business.data.FontData

object ItemViewGeneratorCurrentFontMatcher : (FontData) -> Boolean {
    override fun invoke(it: FontData): Boolean = it.url == checkTextSpriteInfo()?.font?.fontFamilyUrl.orEmpty()
}
