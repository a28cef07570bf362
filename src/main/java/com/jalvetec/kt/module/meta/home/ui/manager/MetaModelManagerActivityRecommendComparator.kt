/*
 * Sorts models by recommend in descending order by passing the arguments swapped, so higher values
 * come first.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import com.jalvetec.kt.module.entity.http.meta.MetaModel

import java.util.Comparator

import kotlin.comparisons.compareValues

class MetaModelManagerActivityRecommendComparator<T> : Comparator<MetaModel> {

    override fun compare(o1: MetaModel, o2: MetaModel): Int {
        return compareValues(o2.recommend, o1.recommend)
    }
}
