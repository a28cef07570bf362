/*
 * Same as the plain bind forwarder, but it also hands the payload list through, so partial-update
 * binds reach block with the binding cast to VB.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter

class ChooseDirectionActivityCategoryPayloadBindForwarder<VB, T>(private val block: (VB, Int, T, List<Any>) -> Unit)
    : Function4<ItemViewBindingRVAdapter.Holder<*>, Int, T, List<Any>, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<*>, position: Int, item: T, payloads: List<Any>) = block(holder.binding as VB, position, item, payloads)
}
