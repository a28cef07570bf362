/*
 * Function object that clears a model's isSelected flag, with no other effect.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.kt.module.entity.http.meta.MetaModel

internal object MetaElementFragmentCharacterDeselector : (MetaModel) -> Unit {
    override fun invoke(model: MetaModel) {
        model.isSelected = false
    }
}
