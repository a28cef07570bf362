/*
 * Adapter double-tap callback that hands the item and its position straight to the fragment's
 * onDoubleTap.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import com.jalvetec.kt.module.entity.http.home.TemplateData

internal class MaterialListFragmentItemDoubleTapListener(private val fragment: MaterialListFragment) :
    (TemplateData, Int) -> Unit {
    override fun invoke(d: TemplateData, p: Int) {
        fragment.onDoubleTap(d, p)
    }
}
