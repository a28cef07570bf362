/*
 * Wraps another sprite comparator and uses zIndex only to break its ties, in descending order. For
 * example, two sprites that previous treats as equal, with zIndex 3 and 5, sort 5 first.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlin.comparisons.compareValues

class EditMaterialSortLayoutEnterOrderComparator(
    private val previous: Comparator<Sprite>
) : Comparator<Sprite> {
    override fun compare(a: Sprite, b: Sprite): Int {
        val baseResult = previous.compare(a, b)
        if (baseResult != 0) return baseResult
        return compareValues(b.zIndex, a.zIndex)
    }
}
