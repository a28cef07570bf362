/*
 * The arguments are passed to compareValues in reverse order, so a sprite with zIndex 9 sorts
 * before one with zIndex 4.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlin.comparisons.compareValues

// 按 zIndex 降序
class EditMaterialSortLayoutLayerComparator : Comparator<Sprite> {
    override fun compare(a: Sprite, b: Sprite): Int = compareValues(b.zIndex, a.zIndex)
}
