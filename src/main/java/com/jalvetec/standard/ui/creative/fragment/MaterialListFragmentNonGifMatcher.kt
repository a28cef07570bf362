/*
 * Serves as a predicate over template items that passes only non-GIF entries; the position
 * argument is ignored.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.data.TemplateData

internal object MaterialListFragmentNonGifMatcher : (TemplateData, Int) -> Boolean {
    override fun invoke(d: TemplateData, position: Int): Boolean {
        // Returns true only for non-GIF items.
        return d.isGif.not()
    }
}
