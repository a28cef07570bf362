/*
 * Compares IllustrateStepVisuals by zIndex alone, giving ascending order; visuals with equal
 * zIndex count as equal.
 */
package com.jalvetec.video.module.creative.core.mgr

import com.jalvetec.video.module.entity.creative.IllustrateStepVisuals

import java.util.Comparator

import kotlin.comparisons.compareValues

class IllustrateModelMgrVisualZIndexComparator : Comparator<IllustrateStepVisuals> {

    override fun compare(o1: IllustrateStepVisuals, o2: IllustrateStepVisuals): Int {
        return compareValues(o1.zIndex, o2.zIndex)
    }
}
