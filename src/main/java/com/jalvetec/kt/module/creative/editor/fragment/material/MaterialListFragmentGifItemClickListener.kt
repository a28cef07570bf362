/*
 * Forwards a GIF item click, with its data and position, unchanged to the fragment's doOnClick
 * handler.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import com.jalvetec.kt.module.entity.http.home.TemplateData

internal class MaterialListFragmentGifItemClickListener(private val fragment: MaterialListFragment) : (TemplateData, Int) -> Unit {
    override fun invoke(d: TemplateData, i: Int) {
        fragment.doOnClick(d, i)
    }
}
