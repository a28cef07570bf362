/*
 * Matches every gif item, whatever its position or the mode.
 */
package com.jalvetec.standard.ui.creative.person

import com.jalvetec.business.data.TemplateData

object PersonElementFragmentGifItemMatcher : (TemplateData, Int) -> Boolean {
    override fun invoke(d: TemplateData, i: Int): Boolean = d.isGif
}
