package com.jalvetec.framework.ui.adapter.acroadapter

/**
 * The items (view types) and the rows of an AcrobatAdapter. Item order is match priority.
 */
class AcrobatMgr<D> {

    val items: ArrayList<AcrobatItem<D>> by lazy { ArrayList() }

    val data: ArrayList<D> by lazy { ArrayList() }

    fun item(create: () -> AcrobatItem<D>) {
        items.add(create())
    }

    fun itemDSL(create: AcrobatDSL<D>.() -> Unit) {
        val dsl = AcrobatDSL<D>()
        create(dsl)
        items.add(dsl.build())
    }

    fun setData(list: List<D>) {
        if (list === data) return
        data.clear()
        data.addAll(list)
    }

    /** Index of the first item that takes the row; with one item always 0. */
    fun getItemConfig(position: Int): Int {
        if (items.isEmpty()) throw RuntimeException("item must config")
        if (items.size == 1) return 0
        items.forEachIndexed { index, item ->
            if (item.isMeetData(data[position], position)) return index
        }
        throw RuntimeException("can't find matched item")
    }
}
