/*
 * Adapter click callback that hands the tapped item and its position straight to the fragment's
 * doOnClick.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import com.jalvetec.kt.module.entity.http.home.TemplateData

internal class MaterialListFragmentItemClickListener(private val fragment: MaterialListFragment) :
    (TemplateData, Int) -> Unit {
    override fun invoke(d: TemplateData, p: Int) {
        fragment.doOnClick(d, p)
    }
}
