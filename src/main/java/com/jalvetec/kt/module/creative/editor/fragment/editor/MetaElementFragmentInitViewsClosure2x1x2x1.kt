package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.kt.module.entity.http.meta.MetaModel

/**
 * Predicate that reports whether a model is currently selected.
 */
internal object MetaElementFragmentInitViewsClosure2x1x2x1 : (MetaModel) -> Boolean {
    override fun invoke(p1: MetaModel): Boolean {
        return p1.isSelected
    }

}
