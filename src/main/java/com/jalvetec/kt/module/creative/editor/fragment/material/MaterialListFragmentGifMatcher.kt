/*
 * Routes items whose isGif is true to the GIF layout, ignoring position. The non-GIF matcher is
 * its exact complement.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import com.jalvetec.kt.module.entity.http.home.TemplateData

internal object MaterialListFragmentGifMatcher: (TemplateData, Int) -> Boolean {
    override fun invoke(d: TemplateData, p: Int): Boolean {
        return d.isGif
    }

}
