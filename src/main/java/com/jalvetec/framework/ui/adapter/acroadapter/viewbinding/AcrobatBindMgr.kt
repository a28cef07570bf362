/*
 * Keeps the registered item configs in order and a copy of the data, and maps each position to the
 * index of the config that renders it.
 */
package com.jalvetec.framework.ui.adapter.acroadapter.viewbinding

import androidx.viewbinding.ViewBinding

class AcrobatBindMgr<D> {

    val items: ArrayList<AcrobatBindItem<D, *>> by lazy { ArrayList() }

    internal val data by lazy { ArrayList<D>() }

    @Deprecated("请使用itemDSL去实现", replaceWith = ReplaceWith("itemDSL"))
    @Suppress("DEPRECATION")
    inline fun <reified VB : ViewBinding> item(create: () -> AcrobatBindItem<D, VB>) {
        val item = create()
        item.bindingClass = VB::class.java
        items.add(item)
    }


    inline fun <reified VB : ViewBinding> itemDSL(
        create: AcrobatBindDSL<D, VB>.() -> Unit
    ) {
        val dsl = AcrobatBindDSL<D, VB>()
        create(dsl)
        val item = dsl.build()
        // Recorded here because VB is erased at runtime.
        item.bindingClass = VB::class.java
        items.add(item)
    }


    fun setData(list: List<D>) {
        data.clear()
        data.addAll(list)
    }


    /**
     * Returns the first index whose isMeetData accepts the position. For example, with item A
     * matching only even positions and item B after it, position 3 gives 1. A single item returns
     * 0 without reading data.
     */
    fun getItemConfig(position: Int): Int {
        if (items.isEmpty()){
            throw RuntimeException("item must config")
        }

        val size = items.size
        if (size == 1) return 0

        items.forEachIndexed { index, item ->
            if (item.isMeetData(data[position], position)){
                return index
            }
        }

        throw RuntimeException("can't find matched item")
    }


}
