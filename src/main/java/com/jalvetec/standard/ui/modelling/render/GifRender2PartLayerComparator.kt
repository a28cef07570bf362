/*
 * Orders items by their ModellingPartData layer, lowest first; an item of any other type makes the
 * cast throw ClassCastException.
 */
package com.jalvetec.standard.ui.modelling.render

import com.jalvetec.standard.ui.modelling.data.ModellingPartData

class GifRender2PartLayerComparator<T> : Comparator<T> {
    override fun compare(object1: T, object2: T): Int =
        compareValues((object1 as ModellingPartData).layer, (object2 as ModellingPartData).layer)
}
