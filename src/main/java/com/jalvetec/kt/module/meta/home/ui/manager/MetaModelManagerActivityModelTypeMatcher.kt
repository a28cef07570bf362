/*
 * Complement of the add matcher: every entry whose id is not "add" uses the model card layout.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import com.jalvetec.kt.module.entity.http.meta.MetaModel

internal object MetaModelManagerActivityModelTypeMatcher : (Int, MetaModel) -> Boolean {
    override fun invoke(position: Int, data: MetaModel): Boolean {
        return data.id != "add"
    }
}
