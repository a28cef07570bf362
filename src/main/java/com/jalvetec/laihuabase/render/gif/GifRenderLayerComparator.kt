package com.jalvetec.laihuabase.render.gif

import com.jalvetec.standard.ui.modelling.data.ModellingPartData

/**
 * Orders modelling parts by their layer, lowest first.
 */
class GifRenderLayerComparator<T> : Comparator<T> {

    override fun compare(o: T, o1: T): Int {
        // Both arguments must be ModellingPartData, or the cast throws ClassCastException; equal
        // layers compare as zero.
        return compareValues((o as ModellingPartData).layer ,(o1 as ModellingPartData).layer)
    }
}
