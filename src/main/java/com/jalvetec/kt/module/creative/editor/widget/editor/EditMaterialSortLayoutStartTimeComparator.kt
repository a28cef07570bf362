/*
 * Orders sprites by the sprite's own startTime ascending, whereas the end-time comparator reads
 * localData instead.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlin.comparisons.compareValues

class EditMaterialSortLayoutStartTimeComparator : Comparator<Sprite> {
    override fun compare(a: Sprite, b: Sprite): Int = compareValues(a.startTime, b.startTime)
}
