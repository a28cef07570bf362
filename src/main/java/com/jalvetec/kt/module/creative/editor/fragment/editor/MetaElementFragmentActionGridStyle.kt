/*
 * Lays out the action list as a five-column grid with no item animator and no item decoration.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.itemadapter.dsl.ItemStyleBuilder

internal object MetaElementFragmentActionGridStyle : (ItemStyleBuilder) -> Unit {
    override fun invoke(b: ItemStyleBuilder) {
        b.itemStyle = b.gridStyle(spanCount = 5)
        b.itemAnimator = false
        b.setItemDecoration(false)
    }
}
