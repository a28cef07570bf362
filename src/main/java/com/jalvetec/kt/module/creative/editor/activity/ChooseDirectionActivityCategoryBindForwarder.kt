/*
 * Adapts a bind callback written against a concrete binding type to the adapter's holder-based
 * signature.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter

class ChooseDirectionActivityCategoryBindForwarder<VB, T>(private val block: (VB, Int, T) -> Unit)
    : Function3<ItemViewBindingRVAdapter.Holder<*>, Int, T, Unit> {
    /**
     * VB is erased at runtime, so this cast checks nothing here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<*>, position: Int, item: T) = block(holder.binding as VB, position, item)
}
