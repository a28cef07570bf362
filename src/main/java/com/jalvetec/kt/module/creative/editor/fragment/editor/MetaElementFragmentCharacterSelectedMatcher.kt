/*
 * Function object that reports whether a model is selected, read straight from isSelected.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.kt.module.entity.http.meta.MetaModel

internal object MetaElementFragmentCharacterSelectedMatcher : (MetaModel) -> Boolean {
    override fun invoke(model: MetaModel): Boolean {
        return model.isSelected
    }

}
