/*
 * Opens the tapped row's template through UnclassedRouter with its id and a fixed source label; a
 * row without a template does nothing, and the binding and position are not used.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

internal object AnimHomeActivityTemplateRowClick : (KtAnimHomeItemTemplateBinding, Int, AnimHomeType) -> Unit {
    override fun invoke(binding: KtAnimHomeItemTemplateBinding, position: Int, data: AnimHomeType) {
        data.template?.let {
            UnclassedRouter.startComVideoActivity(
                    1,
                    it.id,
                    "做视频-点击模板"
            )
        }
    }
}
