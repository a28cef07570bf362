/*
 * Styles the tab list as a six-column grid and replaces its decorations with one that zeroes every
 * item offset.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.framework.utils.itemadapter.dsl.ItemStyleBuilder

internal object MetaReportBottomFragmentTabGridStyler : (ItemStyleBuilder) -> Unit {
    override fun invoke(it: ItemStyleBuilder) {
        it.itemStyle = it.gridStyle(6)
        it.itemDecoration = arrayOf(it.itemDecoration { _, _, outRect -> outRect.setEmpty() })
    }
}
