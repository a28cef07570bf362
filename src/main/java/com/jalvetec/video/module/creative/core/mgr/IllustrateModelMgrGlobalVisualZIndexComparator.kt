/*
 * Orders IllustrateStepVisuals by ascending zIndex via compareValues; ties return zero, so a
 * stable sort keeps their existing order.
 */
package com.jalvetec.video.module.creative.core.mgr

import com.jalvetec.video.module.entity.creative.IllustrateStepVisuals

import java.util.Comparator

import kotlin.comparisons.compareValues

class IllustrateModelMgrGlobalVisualZIndexComparator : Comparator<IllustrateStepVisuals> {

    override fun compare(o1: IllustrateStepVisuals, o2: IllustrateStepVisuals): Int {
        return compareValues(o1.zIndex, o2.zIndex)
    }
}
