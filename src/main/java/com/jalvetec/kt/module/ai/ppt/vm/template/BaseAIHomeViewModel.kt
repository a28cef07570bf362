/*
 * Loads filtered template lists page by page and keeps one paging cache for each combination of
 * scene, style and color filters. getTemplateNext stores the filters, finds or creates the cache
 * for that combination, fetches the next page through the subclass's getApiTemplateList on the IO
 * dispatcher and posts the accumulated list to templateList. getPPTTemplateLoadMore repeats this
 * with the filters stored last. cleanPPTTemplateData resets every cache, and cleanFilterKey clears
 * the stored filters.
 */
package com.jalvetec.kt.module.ai.ppt.vm.template

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.jalvetec.business.http.utils.PagingHelp
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.ppt.BaseAiTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import com.jalvetec.laihuabase.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseAIHomeViewModel<TEMPLATE_DATA: BaseAiTemplateEntity> : BaseViewModel() {

    /**
     * 滚动用
     */
    var lastVisiblyItem: Int = -1
    var sceneType: PPTTypeEntity.TypeEntity?  = null
    var styleType: PPTTypeEntity.TypeEntity?  = null
    var colorType: PPTTypeEntity.TypeEntity?  = null
    //模板数据
    val templateList = MutableLiveData<List<TEMPLATE_DATA>>()
    //用于记忆每一个筛选的模板列表
    private val dataMap = mutableMapOf<String, PagingHelp<TEMPLATE_DATA>>()
    /**
     * The key uses each filter's string form, so two filter objects share a cache only if they
     * print the same way; a missing filter appears as null.
     */
    private val currentKey get() = "sceneType:${sceneType} styleType:${styleType} colorType:${colorType}"

    abstract suspend fun getPPTType(): PPTTypeEntity?

    abstract suspend fun getPPTRecommendCase(): List<String>?

    abstract suspend fun getApiTemplateList(
        scene: String?,
        style: String?,
        color: String?,
        pIndex: Int
    ): ResultData<List<TEMPLATE_DATA>>?

    suspend fun getTemplateNext(
        sceneType: PPTTypeEntity.TypeEntity?, styleType: PPTTypeEntity.TypeEntity?, colorType: PPTTypeEntity.TypeEntity?
    ) {
        this.sceneType = sceneType
        this.styleType = styleType
        this.colorType = colorType
        val key = currentKey
        if (!dataMap.containsKey(key)) {
            dataMap[key] = PagingHelp()
        }
        try {
            val target = dataMap[key]
            // The page asked for is one past the helper's current page, so with currentPage 2 the
            // request is for page 3.
            val pageno = target?.currentPage ?: 0
            val nextPageNum = pageno + 1
            Log.i(
                TAG,
                "getPPTTemplate: 加载模板数据 页码:${nextPageNum} 筛选项:${key}"
            )
            val result = withContext(Dispatchers.IO) {
                getApiTemplateList(sceneType?.tkey, styleType?.tkey, colorType?.tkey, nextPageNum)
            }
            // A failed or null response adds nothing, but the list cached so far is still posted
            // below.
            if(result?.isSuccess() == true && target!=null){
                target.addOnePageData(nextPageNum,result.data)
            }
            templateList.postValue(target?.getAllData() ?: emptyList())
        } catch (t: Throwable) {
            // Errors are only logged, and templateList is not posted in that case.
            Log.e(TAG, "getPPTTemplate: 出错了 $t")
        }
    }

    suspend fun getPPTTemplateLoadMore() {
        getTemplateNext(sceneType,styleType, colorType)
    }

    /**
     * 清理搜索分页缓存
     */
    fun cleanPPTTemplateData() {
        // Each pager is reset in place; the map entries themselves are kept.
        dataMap.forEach { (_, paging) ->
            paging.reset()
        }
    }

    /**
     * 清理筛选的key
     */
    fun cleanFilterKey(){
        sceneType = null
        styleType = null
        colorType = null
    }

}
