package com.jalvetec.kt.module.creative.editor.fragment.material

import com.jalvetec.kt.module.entity.http.home.TemplateData
import kotlin.jvm.functions.Function2

/**
 * Click callback that passes the item and its position straight to the fragment.
 */
internal class MaterialListFragmentGetAdapterClosure1x1x4(private val fragment: MaterialListFragment) :
    Function2<TemplateData, Int, Unit> {
    override fun invoke(d: TemplateData, p: Int) {
        fragment.doOnClick(d, p)
    }
}
