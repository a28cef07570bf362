/*
 * Keeps one cached paging Flow for each combination of filters. getDataByType builds a key from
 * the filters and creates a Pager for a new key, whose sources record their first-page result
 * under that key. A repeated key returns the same Flow and replays the stored first-page result to
 * trackEventCallBack. If the callback is null, no event is sent.
 */
package com.jalvetec.kt.module.media_selector.dub

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.laihuabase.base.BaseViewModel
import kotlinx.coroutines.flow.Flow

class DubPagingViewModel : BaseViewModel()  {

    /**
     * Receives both fresh and replayed first-page results.
     */
    var trackEventCallBack : ((ResultData<*>) -> Unit) ?= null

    // 获取配音的API
    internal val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.AiAudioApi::class.java)

    // 缓存每个过滤条件的 Flow（避免重复创建 Pager）
    private val dataSourceCacheMap = mutableMapOf<String, Flow<PagingData<AiSpeakerBean>>>()

    // 缓存每个过滤条件首页的请求结果
    internal val dataResultCacheMap: MutableMap<String, ResultData<*>> = mutableMapOf()


    /**
     * Example: sex "1", free null, typeId "3" and searchKey "" give the key
     * sex_1_free:null_settings:3_key:. A null value and the text "null" therefore produce the same
     * key.
     */
    fun getDataByType(
        sex: String?, free: String?, typeId: String?, searchKey: String
    ): Flow<PagingData<AiSpeakerBean>> {
        // 1. 生成当前过滤条件的唯一Key
        val key = "sex_$sex"+"_free:$free"+"_settings:$typeId"+"_key:$searchKey"
        // 2. 无缓存则创建新的Pager
        if (dataSourceCacheMap[key] == null) {
            // Pages hold 20 items. The factory builds a new DubPagingSource on every invalidation,
            // and all of them write to the same key.
            val pager = Pager<Int, AiSpeakerBean>(
                config = PagingConfig(pageSize = 20),
                pagingSourceFactory = {
                    DubPagingSource(this,sex,free,searchKey,typeId).apply {
                        loadDataListener = DubPagingLoadDataListener(this@DubPagingViewModel,key)
                    }
                }
            ).flow
                .cachedIn(viewModelScope)
            dataSourceCacheMap[key] = pager
            // 3. 已有缓存则直接回调数据
        } else {
            // Nothing is replayed until the first page has loaded for this key.
            dataResultCacheMap[key]?.let {
                trackEventCallBack?.invoke(it)
            }
        }
        // 4. 返回Flow
        return dataSourceCacheMap[key]!!
    }
}
