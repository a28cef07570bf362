/*
 * Turns an entered title into a view model request that renames this draft at its list position in
 * the helper's view model.
 */
package com.jalvetec.kt.module.creation.utils

import com.jalvetec.kt.module.database.entity.DraftEntity

internal class KtDraftOperateHelperTitleModifier(
        private val helper: KtDraftOperateHelper,
        private val bean: DraftEntity,
        private val position: Int) : ((String) -> Unit) {
    override fun invoke(title: String) {
        helper.vmDraft.requestModifyDraftTitle(bean, title, position)
    }
}
