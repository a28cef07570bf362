/*
 * Sorts models so the greater isRecommend value comes first, because b and a are passed to
 * compareValues in swapped order.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.kt.module.entity.http.meta.MetaModel

class MetaElementFragmentRecommendedFirstComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((b as MetaModel).isRecommend(), (a as MetaModel).isRecommend())
}
