/*
 * Keeps the search, filter and paging state for browsing design templates, and turns that state
 * into network requests through BaseViewModel's requestLiveData, which returns LiveData. Callers
 * set fields such as keyword, categoryID, payType, pIndex and isSearch before they call
 * getTemplate. Search history is stored as a JSON array of SearchKeyword under a single SPUtils
 * key. getHistoryKeywords loads that array into keywords, saveHistoryKeyword merges the current
 * keyword into it and writes it back, and clearHistoryKeyword empties both the stored value and
 * keywords.
 */
package com.jalvetec.design.template.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.jalvetec.design.template.api.TemplateApi
import com.jalvetec.design.template.bean.HotWord
import com.jalvetec.design.template.bean.SearchKeyword
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.entity.BeanPayType
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.xlog.JalvetecLogger

class TemplateViewModel : BaseViewModel() {

    var keyword: String? = null
    var tag: String? = null
    var categoryID: String? = null
    var categoryPID: String? = null
    var payType: Int? = null
    var direction: Int? = null
    var id: String? = null
    private val keySearchCache = "key_search_cache"
    private val TAG = "TemplateViewModel"
    val isVip: Boolean get() = BeanPayType.isVip(payType)

    val keywords: MutableLiveData<List<SearchKeyword>> = MutableLiveData()

    var isRefresh = true
    /**
     * Each request asks for 24 items per page. pIndex starts at 1 and is never changed in this
     * class, so paging callers must advance or reset it themselves.
     */
    val sOfPage = 24
    var pIndex = 1
    var orderBy: Int? = null
    var isFirstLoad = true
    var isSearch = false

    init {
        // Every new instance requests with orderBy 2 unless a caller overwrites it.
        orderBy = 2
    }

    fun getHotWord(type: Int = 2): LiveData<BaseResultData<List<HotWord>>> {
        return requestLiveData({ UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java).getHotWord(type) }, false, true)
    }

    fun getCategory(): LiveData<BaseResultData<List<CategoryBean>>> {
        return requestLiveData({ UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java).getCategory() }, false, true)
    }

    fun getTemplate(): LiveData<BaseResultData<List<DesignTemplate>>> {
        // In search mode both category filters are sent as null, so a keyword search is not
        // narrowed by the browsing category.
        val categoryId = if (!isSearch) categoryPID else null
        val subCategory = if (!isSearch) categoryID else null
        return requestLiveData({
            // The lambda reads pIndex, payType, keyword and the other fields when requestLiveData
            // invokes it. The two category values, by contrast, are fixed when getTemplate is
            // called.
            UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java).getTemplate(pIndex = pIndex,
                    sOfPage = sOfPage, category = categoryId, subCategory = subCategory, payType = payType, orderBy = orderBy, keyword = keyword, tags = tag, id = id)
        }, false, true)
    }

    fun getChartletTemplate(usageType: Int): LiveData<BaseResultData<List<DesignTemplate>>> {
        return requestLiveData({
            UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java).getChartletTemplate(pIndex = pIndex, direction = direction, usageType = usageType)
        }, false, true) {
            // errors are ignored
        }

    }

    fun getHistoryKeywords() {
        // If nothing is stored, the method returns and keywords keeps its current value. A blank
        // stored string instead publishes an empty list.
        val itemString = SPUtils.getString(keySearchCache) ?: return

        if (itemString.isBlank()) {
            keywords.value = emptyList<SearchKeyword>()
        } else {
            try {
                // If parsing fails, the error is logged and keywords is left unchanged.
                val array: Array<SearchKeyword> = Gson().fromJson(itemString, Array<SearchKeyword>::class.java)
                val list = array.toMutableList()
                keywords.value = list
            } catch (ex: Exception) {
                JalvetecLogger.e(TAG, "json 解析失败 : $itemString")
                ex.printStackTrace()
            }


        }
    }

    fun saveHistoryKeyword() {
        // The method works on a copy, so the list currently published in keywords is not mutated.
        val list = keywords.value?.toMutableList() ?: mutableListOf()
        val iterator: MutableIterator<SearchKeyword> = list.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Every entry equal to the current keyword is removed, so a repeated search moves that
            // keyword to the front instead of adding a duplicate.
            if (keyword == next.keyword) {
                iterator.remove()
            }
        }
        if (!keyword.isNullOrEmpty()) {
            keyword?.let {
                list.add(0, SearchKeyword(it, System.currentTimeMillis()))
            }

        }
        // The list is capped at 10 entries. For example, with 10 stored entries and a new keyword,
        // the list grows to 11, and the oldest entry at index 10 is dropped.
        val retList = if (list.size > 10) {
            list.subList(0, 10)
        } else {
            list
        }
        val json: String = Gson().toJson(retList)
        SPUtils.putString(keySearchCache, json)
        keywords.value = retList
    }

    fun clearHistoryKeyword() {
        // Writes an empty string, which getHistoryKeywords reads back as an empty list.
        SPUtils.putString(keySearchCache, "")
        keywords.value = emptyList()
    }


    /**
     * 获取模版列表
     */
    fun getTemplateList(
        category: String?,
        subCategory: String?,
        payType: Int?,
        orderBy: Int?,
        tags: String?
    ): LiveData<BaseResultData<List<DesignTemplate>>> {

        // Unlike getTemplate, the filters here come from the parameters rather than the fields,
        // only pIndex and sOfPage are taken from state, and keyword and id are not passed.
        return requestLiveData({
            UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java).getTemplate(
                pIndex = pIndex,
                sOfPage = sOfPage,
                category = category,
                subCategory = subCategory,
                payType = payType,
                orderBy = orderBy,
                tags = tags
            )
        }, false, true)
    }

    /**
     * 获取template 标签
     */
    fun getTemplateTag(): LiveData<BaseResultData<List<CategoryBean>>> {
        return requestLiveData(TemplateViewModelTemplateTagRequest(), false, true)
    }


}
