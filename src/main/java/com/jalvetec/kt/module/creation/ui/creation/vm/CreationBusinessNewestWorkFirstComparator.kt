/*
 * Sorts works newest first by passing the arguments to compareValues in reverse, which flips the
 * natural order of realCreateTime.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.kt.module.entity.http.user.WorkData

class CreationBusinessNewestWorkFirstComparator : Comparator<WorkData> {

    override fun compare(o1: WorkData, o2: WorkData): Int {
        return compareValues(o2.realCreateTime, o1.realCreateTime)
    }

}
