/*
 * Sorts models so the greater isCreatedBySelf value comes first by passing b before a to
 * compareValues; every element must be a MetaModel.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.kt.module.base.ext.isCreatedBySelf
import com.jalvetec.kt.module.entity.http.meta.MetaModel

class MetaElementFragmentSelfCreatedFirstComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((b as MetaModel).isCreatedBySelf(), (a as MetaModel).isCreatedBySelf())
}
