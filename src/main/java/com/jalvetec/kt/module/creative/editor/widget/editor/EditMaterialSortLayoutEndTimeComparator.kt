/*
 * Orders sprites by localData.endTime ascending, so sprites that end earlier come first, and equal
 * end times compare as 0.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlin.comparisons.compareValues

class EditMaterialSortLayoutEndTimeComparator : Comparator<Sprite> {
    override fun compare(a: Sprite, b: Sprite): Int =
        compareValues(a.localData.endTime, b.localData.endTime)
}
