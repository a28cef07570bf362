/*
 * The previous comparator decides the order, and only when it returns 0 does the higher zIndex
 * come first. For example, zIndex 7 sorts before zIndex 2.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlin.comparisons.compareValues

class EditMaterialSortLayoutExitOrderComparator(
    private val previous: Comparator<Sprite>
) : Comparator<Sprite> {
    override fun compare(a: Sprite, b: Sprite): Int {
        val baseResult = previous.compare(a, b)
        if (baseResult != 0) return baseResult
        return compareValues(b.zIndex, a.zIndex)
    }
}
