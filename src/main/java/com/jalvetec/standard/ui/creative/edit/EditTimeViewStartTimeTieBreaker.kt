/*
 * Keeps the wrapped comparator's result and, only on a tie, puts the Sprite with the higher zIndex
 * first.
 */
package com.jalvetec.standard.ui.creative.edit

import com.jalvetec.laihuabase.model.Sprite

class EditTimeViewStartTimeTieBreaker<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val previousCompare = previous.compare(o1, o2)
        if (previousCompare != 0) {
            return previousCompare
        } else {
            val date1 = (o1 as Sprite).zIndex
            val date2 = (o2 as Sprite).zIndex
            // The swapped arguments make zIndex 5 against 2 give compareValues(2, 5) < 0, so the 5
            // comes first.
            return compareValues(date2, date1)
        }
    }
}
