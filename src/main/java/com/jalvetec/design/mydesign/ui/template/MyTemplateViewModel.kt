/*
 * Loads the user's own templates and the recommended templates through DraftApi.DesignTemplateApi,
 * built from the shared commonRetrofit. Each call is wrapped by requestLiveData, so callers
 * observe a LiveData holding a BaseResultData list.
 */
package com.jalvetec.design.mydesign.ui.template

import androidx.lifecycle.LiveData
import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.design.mydesign.model.DesignTemplate
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class MyTemplateViewModel:BaseViewModel() {
    /**
     * Page size for recommended templates; the same value is passed as two arguments of
     * getTemplate.
     */
    val RECOMMEND_NUM_OF_PAGE =30

    /**
     * page and type go to getTemplateMine unchanged.
     */
    fun getTemplateMine(page:Int,type:Int):LiveData<BaseResultData<List<DesignTemplate>>> = requestLiveData({
        UnclassedRouter.getService().commonRetrofit.create(DraftApi.DesignTemplateApi::class.java).getTemplateMine(page, type)
    }, false)

    fun getRecommendTemplate(page: Int): LiveData<BaseResultData<List<DesignTemplate>>> = requestLiveData({
        UnclassedRouter.getService().commonRetrofit.create(DraftApi.DesignTemplateApi::class.java).getTemplate(page, RECOMMEND_NUM_OF_PAGE, RECOMMEND_NUM_OF_PAGE)
    }, false)

}
