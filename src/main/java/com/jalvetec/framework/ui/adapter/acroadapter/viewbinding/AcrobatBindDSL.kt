/*
 * Gathers the lambdas for one view type of a ViewBinding-based adapter and turns them into an
 * AcrobatBindItem. Each setter only replaces a stored lambda. build() creates an anonymous item
 * whose untyped _inner methods cast the binding to VB and forward to the typed methods, which call
 * those lambdas. The click, double-tap and long-press handlers are handed to the item when build()
 * runs, while the other lambdas are read from this object at each call.
 */
package com.jalvetec.framework.ui.adapter.acroadapter.viewbinding

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

class AcrobatBindDSL<D, VB : ViewBinding>(
    private var create:
            (parent: ViewGroup, binding: VB, viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<D>) -> Unit =
            { _, _, _ -> },
    private var dataBind: (d: D, pos: Int, binding: VB) -> Unit = { _, _, _ -> },
    private var dataPayload: (d: D, pos: Int, binding: VB, payloads: List<Any>) -> Unit =
        { _, _, _, _ -> },
    private var dataMeet: (d: D, pos: Int) -> Boolean = { _, _ -> false },
    private var click: ((d: D, pos: Int) -> Unit)? = null,
    private var doubleTap: ((d: D, pos: Int) -> Unit)? = null,
    private var longP: ((d: D, pos: Int) -> Unit)? = null
) {

    fun onViewCreate(
        create: (parent: ViewGroup, binding: VB, viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<D>) -> Unit
    ) {
        this.create = create
    }

    fun showItem(dataBind: (d: D, pos: Int, binding: VB) -> Unit) {
        this.dataBind = dataBind
    }

    fun isMeetData(dataMeet: (d: D, pos: Int) -> Boolean) {
        this.dataMeet = dataMeet
    }

    fun showItemPayload(dataPayload: (d: D, pos: Int, binding: VB, payloads: List<Any>) -> Unit) {
        this.dataPayload = dataPayload
    }

    fun onClick(event: (d: D, pos: Int) -> Unit) {
        click = event
    }

    fun onDoubleTap(dT: (d: D, pos: Int) -> Unit) {
        doubleTap = dT
    }

    fun longPress(lp: (d: D, pos: Int) -> Unit) {
        longP = lp
    }


    fun build() = object : AcrobatBindItem<D, VB>(click, doubleTap, longP) {
        override fun _innerOnViewCreate(
            parent: ViewGroup,
            binding: ViewBinding,
            viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<D>
        ) {
            // The cast is unchecked because VB is erased, so the binding is expected to be of the
            // VB type this item was registered with.
            @Suppress("UNCHECKED_CAST")
            onViewCreate(parent, binding as VB, viewHolder)
        }

        override fun _innerShowItem(binding: ViewBinding, d: D, pos: Int) {
            @Suppress("UNCHECKED_CAST")
            showItem(d, pos, binding as VB)
        }

        override fun _innerShowItem(
            binding: ViewBinding,
            d: D,
            pos: Int,
            payloads: List<Any>
        ) {
            @Suppress("UNCHECKED_CAST")
            showItem(d, pos, binding as VB, payloads)
        }

        override fun isMeetData(d: D, pos: Int): Boolean {
            return dataMeet(d, pos)
        }

        override fun onViewCreate(
            parent: ViewGroup,
            binding: VB,
            viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<D>
        ) {
            // The base implementation is empty; the user lambda runs after it.
            super.onViewCreate(parent, binding, viewHolder)
            create(parent, binding, viewHolder)
        }

        override fun showItem(d: D, pos: Int, binding: VB) {
            dataBind(d, pos, binding)
        }

        override fun showItem(d: D, pos: Int, binding: VB, payloads: List<Any>) {
            // The payload lambda does nothing unless showItemPayload was called.
            super.showItem(d, pos, binding, payloads)
            dataPayload(d, pos, binding, payloads)
        }
    }


}
