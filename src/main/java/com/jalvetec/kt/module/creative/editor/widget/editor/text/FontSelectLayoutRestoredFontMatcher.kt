package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.laihuabase.utils.FontMgr

// True when the font is the current text sprite's font and is already cached
internal object FontSelectLayoutRestoredFontMatcher : (FontData) -> Boolean {
  /**
   * With no current text sprite or no font URL, the font is compared against an empty string
   * instead.
   */
  override fun invoke(it: FontData): Boolean = it.url ==
      (checkTextSpriteInfo()?.font?.fontFamilyUrl ?: "") &&
      FontMgr.instance.hasCache(it.url)
}
