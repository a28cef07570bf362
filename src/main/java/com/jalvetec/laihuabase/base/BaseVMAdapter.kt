/*
 * Base RecyclerView adapter that keeps its items in one mutable list and reports that list's size
 * as the item count. Subclasses create and bind views. addData and clearData leave notification to
 * the caller, while the remove methods and clearDataAndNotify notify the adapter themselves.
 */
package com.jalvetec.laihuabase.base

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

abstract class BaseVMAdapter<T, VH: RecyclerView.ViewHolder>(context: Context) :
    RecyclerView.Adapter<VH>(){

    protected var mIsSkipMemoryCache: Boolean = false

    fun setSkipCacheMemoryCache(skip:Boolean){
        mIsSkipMemoryCache = skip
    }

    val data = mutableListOf<T>()

    /**
     * Returns the same list instance as data, not a copy.
     */
    val datas : MutableList<T> get() = data

    var onVHItemClickListener: VHItemClickListener<T> ?= null

    open fun addData(list: MutableList<T>) {
        if (list.isEmpty()) return
        data.addAll(list)
    }

    fun clearData() {
        data.clear()
    }

    fun clearDataAndNotify(){
        data.clear()
        notifyDataSetChanged()
    }

    fun getLastData() : T? {
        return if (data.isNotEmpty()) {
            data.last()
        } else {
            null
        }
    }

    fun getFirstData() : T? {
        return if (data.isNotEmpty()) {
            data.first()
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun getLastPosition() = data.lastIndex

    /**
     * An index outside 0..lastIndex throws from removeAt before any notification is sent.
     */
    fun removeIndexNotifyData(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, data.size)
    }

    /**
     * Items are collected first and then removed by value, so earlier removals cannot shift later
     * indices. Indices at or past the size are skipped, negative ones throw, and nothing is
     * notified when none match. Example: with three items and indices [0, 5], only item 0 is
     * removed.
     */
    fun removeAllIndexNotifyData(pList: List<Int>) {
        val list = mutableListOf<T>()
        pList.forEach {
            if (data.size > it) {
                list.add(data[it])
            }
        }
        if (list.isNotEmpty()) {
            data.removeAll(list)
            notifyDataSetChanged()
        }
    }



    fun addOnItemClickListener(listener: VHItemClickListener<T> ?) {
        onVHItemClickListener = listener
    }

}
