/*
 * Forwards the adapter's row click to FontSelectLayout.onClickFontItem, passing the position and
 * font through unchanged.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.kt.module.entity.http.common.FontData

internal class FontSelectLayoutItemClickListener(private val layout: FontSelectLayout) : (Int, FontData) -> Unit {
    override operator fun invoke(position: Int, item: FontData) {
        layout.onClickFontItem(position, item)
    }
}
