/*
 * Matches only the placeholder entry whose id is "add", giving it the add layout.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import com.jalvetec.kt.module.entity.http.meta.MetaModel

internal object MetaModelManagerActivityAddTypeMatcher : (Int, MetaModel) -> Boolean {
    override fun invoke(position: Int, data: MetaModel): Boolean {
        return data.id == "add"
    }
}
