/*
 * Matches a FontData that is the checked text sprite's current font, compared against an empty URL
 * when there is none, and whose url FontMgr reports as cached.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.laihuabase.utils.FontMgr

internal object FontSelectLayoutLoadedFontMatcher : (FontData) -> Boolean {
    override fun invoke(it: FontData): Boolean = it.url == (checkTextSpriteInfo()?.font?.fontFamilyUrl
        ?: "") && FontMgr.instance.hasCache(it.url)
}
