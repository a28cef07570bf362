/*
 * Sends background material requests for the repository view model. Each override builds a
 * CommonApi from the router's shared Retrofit and hands the call to a base-class request helper,
 * with a dialog shown and handleFailure off.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.dialog.MaterialRepositoryViewModel
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

open class BgMaterialViewModel : MaterialRepositoryViewModel<MaterialComponentBean>() {

    override fun getMaterialCategory() = requestLiveData({
        // The category list is keyed by the inherited typeId, with an empty second argument.
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).getMaterialCategoryNew(typeId, "")
    }, isShowDialog = true, handleFailure = false)

    override fun searchMaterialComponent(keyword: String, pageIndex: Int) = requestLiveData({
        // SIZE_OF_PAGE fills two size arguments, so each search page asks for 24 items at the
        // given pageIndex.
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).searchBackgroundComponent(pageIndex, SIZE_OF_PAGE, SIZE_OF_PAGE, keyword, null)
    }, isShowDialog = true, handleFailure = false)

    override fun getMaterialComponent(category: Int?, pageIndex: Int, favorite: Int?, used: Int?, bgType: String?) = requestLiveData({
        // Optional filters, including null, pass through unchanged.
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).getBackgroundComponent(pageIndex, SIZE_OF_PAGE, SIZE_OF_PAGE, category, "", bgType, favorite, used, null, null)
    }, isShowDialog = true, handleFailure = false)

    override fun setFavorites(type: Int, id: String) = requestInterceptErrorMsg({
        // Unlike the other calls, favoriting goes through requestInterceptErrorMsg rather than
        // requestLiveData.
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).setFavorites(type, id)
    }, isShowDialog = true, handleFailure = false)

    override fun cancelFavorites(type: Int, id: String) = requestLiveData({
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).cancelFavorites(type, id)
    }, isShowDialog = true, handleFailure = false)

    override fun addRecently(type: Int, id: String) = requestLiveData({
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).addRecently(type, id)
    }, isShowDialog = true, handleFailure = false)

    companion object {
        const val SIZE_OF_MAX_PAGE = 999
        const val SIZE_OF_PAGE = 24
    }

}
