/*
 * Holds the state ItemBindAdapter reads: item builders in registration order, whose index is the
 * view type, one mutable data list, an optional display cap and the two diff rules. All of it is
 * configured inside the adapter's init block.
 */
package com.jalvetec.framework.utils.itemadapter.dsl

import androidx.viewbinding.ViewBinding

/**
 * 管理item的ViewType
 * setItemDataCalcDiffRule 设置 setItemDataCalcDiff 使用的 diffutil 规则
 */
class ItemManager<DATA> {

    @PublishedApi
    internal val items = ArrayList<ItemAdapterBuilder<DATA, out ViewBinding>>()

    @PublishedApi
    internal var datas: ArrayList<DATA> = ArrayList()

    @PublishedApi
    internal var _maxItemCount: Int? = null

    internal var areItemsTheSame: ((DATA, DATA) -> Boolean)? = null
    internal var areContentsTheSame: ((DATA, DATA) -> Boolean)? = null

    inline fun <reified VB : ViewBinding> setItemDSLBuild(itemAdapterBuilder: ItemAdapterBuilder<DATA, VB>.() -> Unit) {
        // The reified VB is kept as a Class so the adapter can inflate it reflectively. The order
        // of these calls fixes each builder's view type index.
        items.add(ItemAdapterBuilder<DATA, VB>().apply(itemAdapterBuilder).apply {
            this.bindingClass = VB::class.java
        })
    }

    /**
     * 设置diff比较规则
     */
    fun setItemDataCalcDiffRule(
        areItemsTheSame: (DATA, DATA) -> Boolean,
        areContentsTheSame: (DATA, DATA) -> Boolean
    ) {
        this.areItemsTheSame = areItemsTheSame
        this.areContentsTheSame = areContentsTheSame
    }

    fun setItemData(itemData: List<DATA>?) {
        // Clears and refills the same ArrayList instance, so holders of getItemData see the new
        // contents; a null list leaves it empty.
        datas.clear()
        if (itemData == null) return
        datas.addAll(itemData)
    }

    fun setMaxItemCount(count: Int?) {
        // Passing null removes the cap.
        _maxItemCount = count
    }

    fun getItemCount(): Int {
        // The raw stored size, ignoring the cap that the adapter's getItemCount applies.
        return datas.size
    }

    fun getItemData() = datas

}
