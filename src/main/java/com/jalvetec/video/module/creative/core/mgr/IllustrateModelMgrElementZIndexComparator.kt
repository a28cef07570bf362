/*
 * Orders IllustrateElement objects by ascending zIndex through compareValues, so lower zIndex
 * values sort first and equal values compare as zero.
 */
package com.jalvetec.video.module.creative.core.mgr

import com.jalvetec.video.module.entity.creative.IllustrateElement

import java.util.Comparator

import kotlin.comparisons.compareValues

class IllustrateModelMgrElementZIndexComparator : Comparator<IllustrateElement> {

    override fun compare(o1: IllustrateElement, o2: IllustrateElement): Int {
        return compareValues(o1.zIndex, o2.zIndex)
    }
}
