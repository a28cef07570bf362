/*
 * Orders WorkTab items by tabOrder, highest first, by swapping the compared arguments.
 */
package com.jalvetec.kt.module.creation.ui.base

import kotlin.comparisons.compareValues

internal class TabOrderDescendingComparator : Comparator<WorkTab> {
    override fun compare(a: WorkTab, b: WorkTab): Int = compareValues(b.tabOrder, a.tabOrder)
}
