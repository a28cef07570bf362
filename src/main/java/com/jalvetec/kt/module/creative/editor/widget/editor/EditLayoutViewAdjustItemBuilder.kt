/*
 * Sets up the layout-adjust list. Each item is inflated from item_editor_sprite_layout_adjust and
 * bound by a LayoutAdjustItemBinder that shares the given EditLayoutView.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.kt.module.creative.editor.R

//排列调整dsl配置
internal class EditLayoutViewAdjustItemBuilder(
    private val editLayoutView: EditLayoutView
):(AcrobatDSL<EditLayoutView.LayoutAdjustBean>)->Unit {

    override fun invoke(dsl: AcrobatDSL<EditLayoutView.LayoutAdjustBean>) {
        dsl.resId(R.layout.item_editor_sprite_layout_adjust)
        dsl.showItem(LayoutAdjustItemBinder(editLayoutView))
    }
}
