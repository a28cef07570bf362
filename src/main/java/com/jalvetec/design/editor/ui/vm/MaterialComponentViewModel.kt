/*
 * Provides the material-component data for a material repository view model, using a CommonApi
 * built from the router's shared Retrofit instance. Each network override wraps one API call in a
 * lambda and hands it to requestLiveData or requestInterceptErrorMsg, so callers receive the
 * result as LiveData. The paged queries share a fixed page size. getMaterialDefaultItems builds
 * local placeholder entries without making a request.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.dialog.MaterialRepositoryViewModel
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean

class MaterialComponentViewModel : MaterialRepositoryViewModel<MaterialComponentBean>(){
    companion object{
        /**
         * Page size used by both paged queries; the literal 24 beside it in those calls is a
         * separate argument.
         */
        const val SIZE_OF_PAGE = 24
    }

    override fun getMaterialCategory(): LiveData<BaseResultData<List<CategoryBean>>> {
        return requestLiveData(
            {
                val commonApi = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
                // Fetches categories for the inherited typeId, with the second argument passed as
                // an empty string.
                commonApi.getMaterialCategoryNew(typeId, "")
            }, false, true
        )
    }

    override fun searchMaterialComponent(keyword: String, pageIndex: Int): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData({
            val api = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
            // pageIndex is forwarded unchanged, so the caller keeps track of which page to request
            // next.
            api.searchMaterialComponent(typeId, pageIndex, SIZE_OF_PAGE,24, keyword)
        }, false, true)
    }

    override fun getMaterialComponent(
        category: Int?,
        pageIndex: Int,
        favorite: Int?,
        used: Int?,
        bgType: String?
    ): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData(
            {
                val api = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
                // The nullable filters category, favorite and used go straight to the API, but
                // bgType is not forwarded.
                api.getMaterialComponent(typeId, pageIndex, SIZE_OF_PAGE,24, category, "",favorite, used)
            }, false, true
        )
    }

    override fun setFavorites(type: Int, id: String): LiveData<BaseResultData<Any>> {
        // Adding a favorite is the only request routed through requestInterceptErrorMsg, so its
        // error handling follows that base-class path.
        return requestInterceptErrorMsg({
            val commonApi = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
            commonApi.setFavorites(type, id)
        }, false, true)
    }

    override fun cancelFavorites(type: Int, id: String): LiveData<BaseResultData<Any>> {
        return requestLiveData(
            {
                val commonApi = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
                commonApi.cancelFavorites(type, id)
            }, false, true
        )
    }

    override fun addRecently(type: Int, id: String): LiveData<BaseResultData<Any>> {
        return requestLiveData(
            {
                val commonApi = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
                commonApi.addRecently(type, id)
            }, false, true
        )
    }

    override fun getMaterialDefaultItems(
        typeId: Int,
        pIndex: Int,
        tabPosition: Int
    ): List<MaterialComponentBean> {
        // The parameter typeId shadows the inherited one. Only the combination 2001, page 1,
        // tabPosition 1 yields three fixed font placeholders; typeId 2001 with pIndex 2, for
        // example, returns an empty list.
        return if (typeId == 2001 && pIndex == 1 && tabPosition == 1) {
            mutableListOf(
                MaterialComponentBean(id = "fixed_font_main_title"),
                MaterialComponentBean(id = "fixed_font_sub_title"),
                MaterialComponentBean(id = "fixed_font_main_text")
            )
        } else {
            emptyList()
        }
    }

}
