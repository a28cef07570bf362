/*
 * Serves background materials for the matting editor. It adds a business-card background query
 * filtered by an optional direction, and overrides the BgMaterialViewModel search and category
 * queries so they go to CommonApi background endpoints. Each method builds the API from the
 * router's shared Retrofit inside requestLiveData and returns the resulting LiveData.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class MattingBgMaterialViewModel : BgMaterialViewModel() {

    fun getBusinessCardBgComponent(pageIndex: Int, direction: Int?): LiveData<BaseResultData<List<MaterialComponentBean>>> {

        return requestLiveData({
            val api = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
            api.getBusinessBackgroundComponent(pageIndex, 999, 999, direction)
        }, false, true)
    }

    /**
     * Always returns false, which opts this view model out of whatever the parent does when this
     * hook is true.
     */
    override fun isSetRecentCategory(): Boolean {
        return false
    }

    override fun searchMaterialComponent(
        keyword: String,
        pageIndex: Int
    ): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData({
            val api = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
            // Passes 24 twice and the same range string as getMaterialComponent, so both queries
            // stay aligned apart from the keyword.
            api.searchBackgroundComponent(
                pageIndex,
                24,
                24,
                keyword,
                "0,100"
            )
        }, false, true)
    }

    override fun getMaterialComponent(
        category: Int?,
        pageIndex: Int,
        favorite: Int?,
        used: Int?,
        bgType: String?
    ): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData({
            val api = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
            // Forwards category, bgType, favorite and used from the caller as given, nulls
            // included. The remaining arguments are fixed to an empty string, "0" and the shared
            // range string.
            api.getBackgroundComponent(
                pageIndex,
                24,
                24,
                category,
                "",
                bgType,
                favorite,
                used,
                "0",
                "0,100"
            )
        }, false, true)
    }
}
