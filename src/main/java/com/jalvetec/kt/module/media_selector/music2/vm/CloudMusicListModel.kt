/*
 * Cloud music list view model that keeps one instance per category id in a companion map.
 * Returning to a category therefore reuses its loaded pages until release clears the map. Pages of
 * 20 items are fetched through the element API and stored in a paging helper. Each response, or a
 * cache hit, posts a fresh copy of all accumulated items to musicListLiveData.
 */
package com.jalvetec.kt.module.media_selector.music2.vm

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.utils.PagingHelp
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.xlog.JalvetecLogger

/**
 * 云端音乐
 * */
class CloudMusicListModel private constructor(private val categoryId: Int) : AbsMusicListViewModel() {

    companion object {

        private val musicListLiveDataMap = mutableMapOf<Int, CloudMusicListModel>()

        fun getMusicListModel(categoryId: Int): CloudMusicListModel {
            // The constructor is private, so this lookup is the only way to get an instance, and
            // repeated calls with the same id return the same object.
            if (musicListLiveDataMap[categoryId] == null) {
                musicListLiveDataMap[categoryId] = CloudMusicListModel(categoryId)
            }
            return musicListLiveDataMap[categoryId]!!
        }

        fun release(){
            musicListLiveDataMap.clear()
        }

    }

    private val elementApi by lazy {
        RetrofitMgr.getCommonRetrofit().create<JalveTecApi.ElementApi>(JalveTecApi.ElementApi::class.java)
    }

    private val pagingHelp = PagingHelp<MediaMaterial>()

    override fun isInitStatus():Boolean{
        return pagingHelp.getAllData().isEmpty()
    }

    override fun reset() {
        pagingHelp.reset()
    }

    override fun requestNextMusicListData() {
        val nextPage = pagingHelp.currentPage + 1
        requestMusicListData(nextPage)
    }

    override fun requestMusicListData(page: Int) {
        val cache = pagingHelp.isCache(page)
        if (cache) {
            val allData = pagingHelp.getAllData()
            // A copy is posted, so observers get a new list object on every load.
            musicListLiveData.postValue(allData.toMutableList())
        } else {
            JalvetecLogger.i("加载第${page}页数据")
            val disposable = elementApi.getMusic(categoryId, pIndex = page, sOfPage = 20)
                .schedule()
                .subscribe({
                    // When the data fails isValid, nothing is stored, but the current list is
                    // still posted, so observers get a callback for every response.
                    if (it.data.isValid()){
                        pagingHelp.addOnePageData(page,it.data)
                    }
                    val allData = pagingHelp.getAllData()
                    musicListLiveData.postValue(allData.toMutableList())
                }, {
                    musicListError.value = "加载错误"
                }, {

                })
            addDisposable(disposable)
        }
    }
}
