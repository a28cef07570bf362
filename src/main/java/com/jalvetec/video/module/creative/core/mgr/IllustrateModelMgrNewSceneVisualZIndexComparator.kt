/*
 * Sorts IllustrateStepVisuals by ascending zIndex using compareValues; if zIndex is nullable, null
 * sorts before any number.
 */
package com.jalvetec.video.module.creative.core.mgr

import com.jalvetec.video.module.entity.creative.IllustrateStepVisuals

import java.util.Comparator

import kotlin.comparisons.compareValues

class IllustrateModelMgrNewSceneVisualZIndexComparator : Comparator<IllustrateStepVisuals> {

    override fun compare(o1: IllustrateStepVisuals, o2: IllustrateStepVisuals): Int {
        return compareValues(o1.zIndex, o2.zIndex)
    }
}
