/*
 * Collects one view type's layout, callbacks and match test through setter calls, each kept in a
 * private field, and build() turns them into an AcrobatItem. build() copies the current values
 * into the new item, so setter calls made after build() do not reach an item already built, and
 * two build() calls give two independent items.
 */
package com.jalvetec.framework.ui.adapter.acroadapter

import android.view.View
import android.view.ViewGroup

/**
 * Builds one AcrobatItem from calls: resId(layout), showItem { d, pos, view -> }, and the optional
 * callbacks; build() makes the item. An item without isMeetData takes no row when several items
 * are registered.
 */
class AcrobatDSL<D> {

    private var resId: Int = 0
    private var create: (parent: ViewGroup, view: View, viewHolder: AcrobatAdapter.AcroViewHolder<D>) -> Unit = { _, _, _ -> }
    private var dataBind: (d: D, pos: Int, view: View) -> Unit = { _, _, _ -> }
    /**
     * Stays a no-op unless showItemPayload is called; the adapter calls this instead of showItem
     * whenever payloads are non-empty, so such a rebind then leaves the view unchanged.
     */
    private var dataPayload: (d: D, pos: Int, view: View, payloads: List<Any>) -> Unit = { _, _, _, _ -> }
    private var dataMeet: (d: D, pos: Int) -> Boolean = { _, _ -> false }
    /**
     * These stay null unless set; bindAcrobatEvents attaches no listener for a null one, and a set
     * doubleTap moves all three onto a gesture detector.
     */
    private var click: ((d: D, pos: Int) -> Unit)? = null
    private var doubleTap: ((d: D, pos: Int) -> Unit)? = null
    private var longP: ((d: D, pos: Int) -> Unit)? = null

    fun resId(resId: Int) {
        this.resId = resId
    }

    fun onViewCreate(create: (parent: ViewGroup, view: View, viewHolder: AcrobatAdapter.AcroViewHolder<D>) -> Unit) {
        this.create = create
    }

    fun showItem(dataBind: (d: D, pos: Int, view: View) -> Unit) {
        this.dataBind = dataBind
    }

    fun showItemPayload(dataPayload: (d: D, pos: Int, view: View, payloads: List<Any>) -> Unit) {
        this.dataPayload = dataPayload
    }

    fun isMeetData(dataMeet: (d: D, pos: Int) -> Boolean) {
        this.dataMeet = dataMeet
    }

    fun onClick(event: (d: D, pos: Int) -> Unit) {
        click = event
    }

    fun onDoubleTap(event: (d: D, pos: Int) -> Unit) {
        doubleTap = event
    }

    fun longPress(event: (d: D, pos: Int) -> Unit) {
        longP = event
    }

    fun build(): AcrobatItem<D> = object : AcrobatItem<D>(click, doubleTap, longP) {
        private val layout = resId
        // The qualifier reads the builder's field; unqualified, the name would resolve to the
        // object's own property being declared here.
        private val create = this@AcrobatDSL.create
        private val dataBind = this@AcrobatDSL.dataBind
        private val dataPayload = this@AcrobatDSL.dataPayload
        private val dataMeet = this@AcrobatDSL.dataMeet

        override fun getResId(): Int = layout

        override fun onViewCreate(parent: ViewGroup, view: View, viewHolder: AcrobatAdapter.AcroViewHolder<D>) {
            create(parent, view, viewHolder)
        }

        override fun isMeetData(d: D, pos: Int): Boolean = dataMeet(d, pos)

        override fun showItem(d: D, pos: Int, view: View) {
            dataBind(d, pos, view)
        }

        override fun showItem(d: D, pos: Int, view: View, payloads: List<Any>) {
            dataPayload(d, pos, view, payloads)
        }
    }
}
