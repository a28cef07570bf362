/*
 * Tests whether a font is the current text sprite's font and FontMgr already holds a cached copy
 * of its URL.
 */
package com.jalvetec.standard.ui.creative.edit.text

import com.jalvetec.business.data.FontData
import com.jalvetec.laihuabase.utils.FontMgr

object ItemViewGeneratorCachedCurrentFontMatcher : (FontData) -> Boolean {
    override fun invoke(it: FontData): Boolean = it.url == checkTextSpriteInfo()?.font?.fontFamilyUrl.orEmpty() && FontMgr.instance.hasCache(it.url)
}
