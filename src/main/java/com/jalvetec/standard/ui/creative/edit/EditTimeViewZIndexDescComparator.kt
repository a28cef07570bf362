/*
 * Orders Sprites with higher zIndex first by swapping the arguments to compareValues, e.g. 5
 * before 3.
 */
package com.jalvetec.standard.ui.creative.edit

import com.jalvetec.laihuabase.model.Sprite

class EditTimeViewZIndexDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val date1 = (o1 as Sprite).zIndex
        val date2 = (o2 as Sprite).zIndex
        return compareValues(date2, date1)
    }
}
