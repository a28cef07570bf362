/*
 * Orders sounds by startTime ascending. Equal start times return 0, so a stable sort keeps them in
 * their input order.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import kotlin.comparisons.compareValues

class EditMaterialSortLayoutSoundStartComparator : Comparator<Sound> {
    override fun compare(a: Sound, b: Sound): Int = compareValues(a.startTime, b.startTime)
}
