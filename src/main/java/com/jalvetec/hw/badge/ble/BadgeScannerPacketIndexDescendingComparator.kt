/*
 * Orders pairs by their integer first element, largest first, and ignores the second element.
 */
package com.jalvetec.hw.badge.ble

import kotlin.comparisons.compareValues

class BadgeScannerPacketIndexDescendingComparator<T> : Comparator<Pair<Int, *>> {
    override fun compare(left: Pair<Int, *>, right: Pair<Int, *>): Int {
        return compareValues(right.first, left.first)
    }
}
