/*
 * Pages data for a listener and caches each loaded page by its number. loadNextData asks for the
 * page after currentPage, serves it from the cache if present or else calls the subclass's
 * loadNewData, and advances currentPage only once data arrives. reLoadData resets to page zero,
 * optionally drops the cache, tells the listener to prepare, then loads page one.
 */
package com.jalvetec.laihuabase.common

import com.jalvetec.xlog.JalvetecLogger

abstract class TypeAbs<DATA> {
    companion object {
        private const val API_FIRST_PAG_INDEX = 1
    }

    /**
     * Keys compare by page number, so a new PageKey(2) finds the entry stored under another
     * PageKey(2).
     */
    class PageKey(val pageIndex: Int) {
        override fun hashCode(): Int = pageIndex

        override fun equals(other: Any?): Boolean {
            if (other is PageKey) {
                return pageIndex == other.pageIndex
            } else {
                return super.equals(other)
            }
        }
    }

    private var currentPage = 0
    private val cacheMap = mutableMapOf<PageKey, Collection<DATA>>()

    var dataListener : LoadDataListener<DATA>? = null
    private fun cleanCacheData(){
        currentPage = 0
        cacheMap.clear()
    }

    fun loadNextData() {
        val newPage = currentPage + 1
        val dataList = cacheMap[PageKey(newPage)]
        if (dataList == null) {
            JalvetecLogger.i("没有有缓存数据 需要请求 $newPage")
            // On failure currentPage stays put, so the next call asks for the same page again.
            loadNewData(newPage,
                    sucListener = {
                        cacheMap[PageKey(newPage)] = it
                        dataListener?.onNewDataInput(this, it)
                        currentPage = newPage
                    },
                    failListener = { errorCode, msg ->
                        dataListener?.onObtainDataFail(errorCode, msg)
                    })
        } else {
            JalvetecLogger.i("有缓存数据 ${dataList.size}")
            dataListener?.onNewDataInput(this, dataList)
            currentPage = newPage
        }
    }

    /**
     * With cleanCache false, page one is replayed from the cache without a request if it was
     * loaded before.
     */
    fun reLoadData(cleanCache: Boolean = true) {
        if (cleanCache) {
            cleanCacheData()
        }
        currentPage = 0
        dataListener?.onPreReloadData()
        loadNextData()
    }

    abstract fun onDestroy()

    /**
     * 加载数据
     */
    protected abstract fun loadNewData(page: Int,
                                       sucListener: (Collection<DATA>) -> Unit,
                                       failListener: (Int, String) -> Unit)

}
