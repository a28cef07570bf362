/*
 * Collects the optional callbacks for one kind of list item and hands them to the adapter. Callers
 * assign each callback through a set... function or its property form, and both write the same
 * backing field. The adapter then calls the inner... methods with an untyped ViewBinding. Each
 * method casts that binding to VB before invoking the stored callback, and a call does nothing
 * when its callback is unset.
 */
package com.jalvetec.framework.utils.itemadapter.dsl

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter.Holder

class ItemAdapterBuilder<DATA, VB: ViewBinding> {

    var itemVisible = true

    var bindingClass: Class<out ViewBinding>? = null


    /**
     * Private callbacks can be reached only through their setters or the delegated properties
     * below, so each is read from one field.
     */
    private var itemViewCreateListener: ((VB, ViewGroup, Holder<DATA>) -> Unit)? = null
    var itemTypeListener: ((Int, DATA) -> Boolean)? = null
    private var itemDataBuildListener: ((VB, Int, DATA) -> Unit)? = null
    /**
     * The payload bind callback is set only through setItemDataPayloads and has no property form.
     */
    private var itemDataBuildPayloadListener: ((VB, Int, DATA, List<Any>) -> Unit)? = null
    var onItemClick: ((VB, Int, DATA) -> Unit)? = null
    var onItemLongClick: ((VB, Int, DATA) -> Boolean)? = null
    var onItemTouch: ((VB, MotionEvent, Int, DATA) -> Unit)? = null

    /** The property forms of the setters below, as the list screens assign them. */
    @set:JvmName("itemTypeProperty")
    var itemType: ((Int, DATA) -> Boolean)? by ::itemTypeListener
    /**
     * The renamed property setters keep their JVM signatures apart from the set... functions of
     * the same name that take the same function type.
     */
    @set:JvmName("itemViewCreateProperty")
    var itemViewCreate: ((VB, ViewGroup, Holder<DATA>) -> Unit)? by ::itemViewCreateListener
    @set:JvmName("itemDataBuildProperty")
    var itemDataBuild: ((VB, Int, DATA) -> Unit)? by ::itemDataBuildListener
    @set:JvmName("itemClickProperty")
    var itemClick: ((VB, Int, DATA) -> Unit)? by ::onItemClick

    fun setItemViewCreate(onViewCreate: (VB, ViewGroup, Holder<DATA>) -> Unit) {
        this.itemViewCreateListener = onViewCreate
    }

    fun setItemType(onGetItemType: (Int, DATA) -> Boolean) {
        this.itemTypeListener = onGetItemType
    }

    fun setItemDataBuild(onBindViewHolder: (VB, Int, DATA) -> Unit) {
        this.itemDataBuildListener = onBindViewHolder
    }

    fun setItemDataPayloads(onBindViewHolderWithPayload: (VB, Int, DATA, List<Any>) -> Unit) {
        this.itemDataBuildPayloadListener = onBindViewHolderWithPayload
    }

    fun setItemClick(listener: (VB, Int, DATA) -> Unit) {
        onItemClick = listener
    }

    fun setItemLongClick(listener: (VB, Int, DATA) -> Boolean) {
        onItemLongClick = listener
    }

    fun setItemTouch(listener: (VB, MotionEvent, Int, DATA) -> Unit) {
        onItemTouch = listener
    }

    // call scope


    fun innerOnViewCreate(binding: ViewBinding, parent: ViewGroup, viewHolder: Holder<DATA>) {
        // The cast is unchecked because VB is erased, so it does not verify the binding's class
        // here.
        itemViewCreateListener?.invoke(binding as VB, parent, viewHolder)
    }

    fun innerSetItemDataBuild(binding: ViewBinding, index: Int, data: DATA) {
        itemDataBuildListener?.invoke(binding as VB, index, data)
    }

    fun innerSetItemDataBuildWithPayloads(binding: ViewBinding, index: Int, data: DATA, payloads: List<Any>) {
        itemDataBuildPayloadListener?.invoke(binding as VB, index, data, payloads)
    }

    fun innerCallItemTouch(binding: ViewBinding, e: MotionEvent, index: Int, data: DATA) {
        onItemTouch?.invoke(binding as VB, e, index, data)
    }

    fun innerCallItemClick(binding: ViewBinding, index: Int, data: DATA) {
        onItemClick?.invoke(binding as VB, index, data)
    }

    /**
     * Returns null, not false, when no long-click callback is set, so the caller decides how to
     * treat a missing handler.
     */
    fun innerCallItemLongClick(binding: ViewBinding, index: Int, data: DATA) =
        onItemLongClick?.invoke(binding as VB, index, data)
}
