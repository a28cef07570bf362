/*
 * Holds the filter and paging state for a template list and builds the requests for hot words,
 * categories and one page of templates, each wrapped in LiveData by BaseViewModel's
 * requestLiveData. Callers set the public filter fields and pIndex before calling getTemplate,
 * which turns them into query parameters.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.DesignHomeApi
import com.jalvetec.design.editor.common.api.DesignTemplateApi
import com.jalvetec.design.editor.common.bean.HotWord
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.BeanPayType
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.entity.DesignTemplate

class TemplateViewModel : BaseViewModel() {

    var keyword: String? = null
    var tag: String? = null
    var categoryPID: String? = null
    var categoryID: String? = null
    var isSearch = false
    var id: String? = null
    var payType: Int? = null

    var isRefresh = true
    /**
     * Fixed page size passed with pIndex on every template request.
     */
    val sOfPage = 24
    var pIndex = 1
    var orderBy: Int? = 2

    var isFirstLoad = true

    /**
     * Passes the current payType, which may be null, to BeanPayType.isVip.
     */
    fun isVip(): Boolean {
        return BeanPayType.isVip(payType)
    }

    fun getHotWord(type: Int = 2): LiveData<BaseResultData<List<HotWord>>> = requestLiveData({
        UnclassedRouter.getService().commonRetrofit.create(DesignHomeApi::class.java).getHotWord(type)
    }, false, true)

    fun getCategory(): LiveData<BaseResultData<List<CategoryBean>>> = requestLiveData({
        UnclassedRouter.getService().commonRetrofit.create(DesignTemplateApi::class.java).getCategory()
    }, false, true)

    fun getTemplate(): LiveData<BaseResultData<List<DesignTemplate>>> {
        //非搜索时才传分类
        var categoryId: String? = null
        var subCategory: String? = null
        // In search mode categoryPID and categoryID are ignored, so a search with both set still
        // sends null category and subCategory.
        if (!isSearch) {
            categoryId = categoryPID
            subCategory = categoryID
        }
        return requestLiveData({
            // pIndex is not advanced here; the caller changes it between pages.
            UnclassedRouter.getService().commonRetrofit.create(DesignTemplateApi::class.java).getTemplate(
                pIndex, sOfPage,
                category = categoryId,
                subCategory = subCategory,
                payType = payType,
                orderBy = orderBy,
                keyword = keyword,
                tags = tag,
                id = id
            )
        }, false, true)
    }
}
