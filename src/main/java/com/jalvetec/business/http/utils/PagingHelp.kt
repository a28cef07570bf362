package com.jalvetec.business.http.utils

import com.jalvetec.framework.utils.ext.limitRange

class PagingHelp<D> {
    var startPageIndex: Int = 0
        set(value) {
            field = value
            // The setter keeps currentPage from falling below the new start index. It never moves
            // it down.
            currentPage = currentPage.limitRange(value, Int.MAX_VALUE)
        }
    /**
     * This takes startPageIndex's value when the object is created; later changes reach it only
     * through the setter.
     */
    var currentPage: Int = startPageIndex
        private set
    private var pageMin = Int.MAX_VALUE
    private var pageMax = Int.MIN_VALUE
    // 按页加入顺序保存各页数据
    private val dataSet: MutableMap<Int, Collection<D>> = mutableMapOf()
    private var createAllData = false
    private val allDataTempList = mutableListOf<D>()


    fun addOnePageData(pageIndex: Int, data: Collection<D>) {
        pageMin = minOf(pageIndex, pageMin)
        pageMax = maxOf(pageIndex, pageMax)
        currentPage = pageIndex
        // Overwriting a page that is already stored keeps its original position in the
        // insertion-ordered map.
        dataSet[pageIndex] = data
        createAllData = false
    }

    fun getAllData(): List<D> {
        if (createAllData) {
            // This returns the same mutable list instance on every call. The list is rebuilt only
            // after addOnePageData or reset.
            return allDataTempList
        }
        allDataTempList.clear()
        dataSet.values.forEach {
            allDataTempList.addAll(it)
        }
        createAllData = true
        return allDataTempList
    }

    fun reset() {
        createAllData = false
        currentPage = startPageIndex
        pageMin = Int.MAX_VALUE
        pageMax = Int.MIN_VALUE
        dataSet.clear()
    }

    /**
     * A page stored with an empty collection counts as not cached.
     */
    fun isCache(page: Int): Boolean = !dataSet[page].isNullOrEmpty()

    /** Whether a page after the current one is to be asked for (set by the caller from the total). */
    var hasNext: Boolean = true

    /** Makes pageIndex the current page (the page just loaded). */
    fun refreshPage(pageIndex: Int) {
        currentPage = pageIndex
    }

    /** Keeps data as the current page's; a first load (not loadMore) drops the pages kept before. */
    fun addData(data: Collection<D>, loadMore: Boolean) {
        val page = currentPage
        if (!loadMore) reset()
        addOnePageData(page, data)
    }
}
