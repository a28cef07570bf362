/*
 * Adapter predicate that accepts only GIF entries, whatever their position.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.person

import com.jalvetec.kt.module.entity.http.home.TemplateData

object PersonElementFragmentGifMatcher : (TemplateData, Int) -> Boolean {
    override fun invoke(d: TemplateData, i: Int): Boolean {
        return d.isGif
    }
}
