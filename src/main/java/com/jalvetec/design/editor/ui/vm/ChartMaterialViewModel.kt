/*
 * Supplies chart materials to a material repository screen by implementing the base view model's
 * category, listing, search, favorite and recent-use requests. Each method builds a CommonApi
 * proxy from the router's shared Retrofit instance and hands the call to a base request helper
 * with isShowDialog = false, returning LiveData of the wrapped result. Listing and search share
 * the getCharts endpoint and differ only in sending a category with favorite/used filters or a
 * keyword. No state is kept between calls; paging follows the caller's pageIndex.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.dialog.MaterialRepositoryViewModel
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean

class ChartMaterialViewModel : MaterialRepositoryViewModel<MaterialComponentBean>() {
    companion object {
        /**
         * Passed twice in every getCharts call, so a request for page 3 sends 3, 24, 24.
         */
        const val SIZE_OF_PAGE = 24
    }

    override fun getMaterialCategory(): LiveData<BaseResultData<List<CategoryBean>>> {
        return requestLiveData({
            // Takes no caller input: a fixed numeric argument and an empty string.
            UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).getMaterialCategoryNew(2009,"")
        }, isShowDialog = false)
    }

    override fun searchMaterialComponent(keyword: String, pageIndex: Int): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData({
            // Category, favorite and used go as null here, so search is not narrowed to a
            // category.
            UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
                    .getCharts(pageIndex, SIZE_OF_PAGE,SIZE_OF_PAGE,null, keyword, null, null)
        }, isShowDialog = false)
    }

    override fun getMaterialComponent(category: Int?, pageIndex: Int, favorite: Int?, used: Int?, bgType: String?): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData({
            // Sends an empty keyword rather than null; bgType is accepted but not forwarded.
            UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
                    .getCharts(pageIndex, SIZE_OF_PAGE,SIZE_OF_PAGE, category, "", favorite, used)
        }, isShowDialog = false)
    }

    override fun setFavorites(type: Int, id: String): LiveData<BaseResultData<Any>> {
        // Only this call goes through requestInterceptErrorMsg instead of requestLiveData.
        return requestInterceptErrorMsg({
            UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).setFavorites(type,id)
        }, isShowDialog = false)
    }

    override fun cancelFavorites(type: Int, id: String): LiveData<BaseResultData<Any>> {
        return requestLiveData({
            UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).cancelFavorites(type,id)
        }, isShowDialog = false)
    }

    override fun addRecently(type: Int, id: String): LiveData<BaseResultData<Any>> {
        return requestLiveData({
            UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).addRecently(type, id)
        }, isShowDialog = false)
    }

}
