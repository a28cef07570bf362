/*
 * Wraps TemplateApi calls in LiveData results produced through BaseViewModel's requestLiveData.
 * Each method creates a TemplateApi from the shared Retrofit instance held by
 * UnclassedRouter.service and hands the call to requestLiveData. The template detail and favorite
 * calls read the shared id field, so callers set id first.
 */
package com.jalvetec.design.template.viewmodel

import androidx.lifecycle.LiveData
import com.jalvetec.design.template.api.TemplateApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.DesignTemplate

class TemplateUseViewModel : BaseViewModel() {

    /**
     * Read inside each request block at the time the block runs, not copied when the method is
     * called.
     */
    var id: String? = null

    //作品使用模板详情
    fun getTemplate(): LiveData<BaseResultData<List<DesignTemplate>>> {
        return requestLiveData({
            val api =
                UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java)
            // Asks for the first page of 24 templates under the current id, so a null id is passed
            // on as id.
            api.getTemplate(1, 24, id = id)
        })
    }

    //使用模板详情
    fun getChartletTemplateDetails(): LiveData<BaseResultData<List<DesignTemplate>>> {
        return requestLiveData({
            val api =
                UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java)
            api.getChartletTemplateDetails(id = id)
        })
    }

    //获取贴图模板
    fun getChartleTemplate(): LiveData<BaseResultData<List<DesignTemplate>>> {
        return requestLiveData({
            val api =
                UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java)
            // Does not use id; passes the fixed positional arguments 1, null and 24.
            api.getChartletTemplate(1,null,24)
        })
    }


    //设置收藏
    fun setFavorites(): LiveData<BaseResultData<Any>>? {
        // Returns null without a request when id is null or empty (for example ""), so callers
        // must null-check before observing.
        if (id.isNullOrEmpty()) return null
        return requestLiveData({
            val api =
                UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java)
            api.setFavorites(id)
        })
    }

    //取消收藏
    fun cancelFavorites(): LiveData<BaseResultData<Any>>? {
        // Same guard as setFavorites: a null or empty id yields null and no request.
        if (id.isNullOrEmpty()) return null
        return requestLiveData({
            val api =
                UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java)
            api.cancelFavorites(id)
        })
    }

    //获取职业角色标签
    fun getUserRole(): LiveData<BaseResultData<List<Any>>> {
        // Passes isShowDialog = false to requestLiveData, unlike the other calls here, which keep
        // its default.
        return requestLiveData({
            val api =
                UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java)
            api.getUserRole()
        }, isShowDialog = false)
    }

    //查询名片U画作品的id
    fun getBusinessCardInfo(): LiveData<BaseResultData<String?>> {
        return requestLiveData({
            val api =
                UnclassedRouter.service.commonRetrofit.create(TemplateApi::class.java)
            // Takes no id, so it does not depend on the id field.
            api.getBusinessCardInfo()
        })
    }
}
