/*
 * Feeds the background-material picker by overriding MaterialRepositoryViewModel's three hooks:
 * category list, keyword search and filtered browsing. Each hook builds CommonApi from the
 * router's shared Retrofit and wraps one call in requestLiveData with the same two flags,
 * returning LiveData of the server result. Search and browse page by the caller's pageIndex with a
 * fixed page size.
 */
package com.jalvetec.design.matting.viewmodel

import androidx.lifecycle.LiveData
import com.jalvetec.design.matting.api.MattingApi
import com.jalvetec.design.matting.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.dialog.MaterialRepositoryViewModel
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean

class MattingBgMaterialViewModel :
    MaterialRepositoryViewModel<MaterialComponentBean>() {

    companion object {
        /**
         * The page size fills two adjacent arguments in both the search and browse requests.
         */
        const val SIZE_OF_PAGE = 24
    }

    override fun getMaterialCategory(): LiveData<BaseResultData<List<CategoryBean>>> {
        return requestLiveData(
            {
                // The category request always sends an empty string as its only argument, so it
                // takes no caller input.
                UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                    .getMaterialCategoryNew("")
            }, false, true,
        )
    }

    override fun searchMaterialComponent(
        keyword: String,
        pageIndex: Int
    ): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData(
            {
                // The keyword is passed through as given; blank or empty keywords are not filtered
                // here.
                UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                    .searchBackgroundComponent(
                        pageIndex,
                        SIZE_OF_PAGE,
                        SIZE_OF_PAGE,
                        keyword,
                        "0,100",
                    )
            }, false, true,
        )
    }

    /**
     * Nullable category, favorite, used and bgType are forwarded unchanged, so a null reaches the
     * API call as null.
     */
    override fun getMaterialComponent(
        category: Int?,
        pageIndex: Int,
        favorite: Int?,
        used: Int?,
        bgType: String?,
    ): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData(
            {
                // The empty string after category, the "0" and the "0,100" are constant for every
                // browse request; only pageIndex and the four filters vary between calls.
                UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                    .getBackgroundComponent(
                        pageIndex,
                        SIZE_OF_PAGE,
                        SIZE_OF_PAGE,
                        category,
                        "",
                        bgType,
                        favorite,
                        used,
                        "0",
                        "0,100"
                    )
            }, false, true,
        )
    }

}
