/*
 * Orders Sprite items by ascending localData.endTime; compareValues places a null before any
 * value.
 */
package com.jalvetec.standard.ui.creative.edit

import com.jalvetec.laihuabase.model.Sprite

class EditTimeViewEndTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val date1 = (o1 as Sprite).localData.endTime
        val date2 = (o2 as Sprite).localData.endTime
        return compareValues(date1, date2)
    }
}
