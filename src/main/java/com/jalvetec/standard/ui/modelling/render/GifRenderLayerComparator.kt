/*
 * Orders modelling parts by their layer value, so lower layers sort first when rendering.
 */
package com.jalvetec.standard.ui.modelling.render

import com.jalvetec.standard.ui.modelling.data.ModellingPartData

/**
 * @description 渲染图层排序
 */
class GifRenderLayerComparator<T> : Comparator<T> {

    override fun compare(left: T, right: T): Int {
        // compareValues gives ascending order, and equal layers compare as zero.
        return compareValues((left as ModellingPartData).layer, (right as ModellingPartData).layer)
    }
}
