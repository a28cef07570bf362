/*
 * Regroups a list so that items of each type come out in blocks of that type's size. doList first
 * splits the input into one padded queue per TypeMatch. It then walks the input in order, and at
 * each item not yet emitted it drains one block from that item's type queue, so each block lands
 * where its first pending member stood.
 */
package com.jalvetec.kt.module.template.data

import java.util.concurrent.LinkedBlockingQueue

class ClassificationAndReorganization {

    /**
     * isAdapter tests membership, typeCount is the block size, and sameData is the filler used for
     * padding; a null filler means no padding.
     */
    interface TypeMatch<T> {

        fun isAdapter(t: T): Boolean

        fun typeCount(): Int

        fun sameData(): T?
    }

    fun <T> doList(list: List<T>, vararg typeMatch: TypeMatch<T>): List<T> {
        val typeData = arrayListOf<LinkedBlockingQueue<T>>()

        typeMatch.map { type ->
            val typeList = list.filter {
                // Each item joins only the first type that accepts it; items that no type accepts
                // are never queued, so they are left out of the result.
                typeMatch.indexOfFirst { t -> t.isAdapter(it) } == typeMatch.indexOf(type)
            }
            LinkedBlockingQueue(typeList).apply {
                //将每种类型的数据自动补充满组成完整的模块
                val surplusSize = size % type.typeCount()
                // For 4 items and typeCount 3, surplus is 1 and 2 fillers are added, giving 6.
                val addSize = type.typeCount() - surplusSize
                repeat(addSize) {
                    type.sameData()?.let(::add)
                }
                typeData.add(this)
            }
        }
        val result = arrayListOf<T>()

        //保证不重复循环处理数据
        val cacheMap = LinkedHashMap<T, Int>()
        val seenMap = HashMap<T, Int>()
        list.forEach { cacheMap[it] = 0 }
        for (index in list.indices) {
            val item = list[index]
            // Items are keys, so equal items share one count; a copy counts as handled once as
            // many of its equals have been polled as have been seen so far.
            val seen = (seenMap[item] ?: 0) + 1
            seenMap[item] = seen
            val isAdd = (cacheMap[item] ?: continue) >= seen
            if (!isAdd) {
                for (type in typeMatch) {
                    if (type.isAdapter(item)) {
                        //做同类型排列
                        val typeIndex = typeMatch.indexOf(type)
                        typeData[typeIndex]?.run {
                            repeat(type.typeCount()) {
                                // Once the queue runs dry a block comes out short, and entries
                                // still queued when the loop ends are dropped.
                                poll()?.let { data ->
                                    result.add(data)
                                    cacheMap[data] = (cacheMap[data] ?: 0) + 1
                                }
                            }
                        }
                        break
                    }
                }
            }
        }
        return result
    }

}
