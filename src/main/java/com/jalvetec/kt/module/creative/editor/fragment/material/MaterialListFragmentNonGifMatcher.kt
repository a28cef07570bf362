package com.jalvetec.kt.module.creative.editor.fragment.material

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * Picks the item layout for non-GIF entries; the position is ignored.
 */
internal object MaterialListFragmentNonGifMatcher: (TemplateData, Int) -> Boolean {
    override fun invoke(d: TemplateData, p: Int): Boolean {
        return !d.isGif
    }
}
