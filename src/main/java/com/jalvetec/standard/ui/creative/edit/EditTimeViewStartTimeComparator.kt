/*
 * Orders Sprite items by ascending startTime; the casts throw ClassCastException for any
 * non-Sprite element.
 */
package com.jalvetec.standard.ui.creative.edit

import com.jalvetec.laihuabase.model.Sprite

class EditTimeViewStartTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val date1 = (o1 as Sprite).startTime
        val date2 = (o2 as Sprite).startTime
        return compareValues(date1, date2)
    }
}
