package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter

/**
 * Same adapter as the three-argument form, but also passes the payload list through unchanged for
 * partial rebinds.
 */
class ChooseDirectionActivityCategoryPayloadBindForwarder<VB, T>(private val block: (VB, Int, T, List<Any>) -> Unit)
    : Function4<ItemViewBindingRVAdapter.Holder<*>, Int, T, List<Any>, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ItemViewBindingRVAdapter.Holder<*>, p2: Int, p3: T, p4: List<Any>) = block(p1.binding as VB, p2, p3, p4)
}
