package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.dialog.MaterialRepositoryViewModel
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

/**
 * Background-material source for the shared material repository screen; every request here hides
 * error toasts and shows a loading dialog while it runs.
 */
class BgMaterialViewModel : MaterialRepositoryViewModel<MaterialComponentBean>() {

    override fun getMaterialCategory() = requestLiveData({
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).getMaterialCategoryNew(typeId, "")
    }, showToast = false, showLoadingDialog = true)

    override fun searchMaterialComponent(keyword: String, pageIndex: Int) = requestLiveData({
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).searchBackgroundComponent(pageIndex, SIZE_OF_PAGE, SIZE_OF_PAGE, keyword, null)
    }, showToast = false, showLoadingDialog = true)

    override fun getMaterialComponent(category: Int?, pageIndex: Int, favorite: Int?, used: Int?, bgType: String?) = requestLiveData({
        // SIZE_OF_PAGE is passed twice, so both paging size arguments are 24; category, favorite
        // and used are forwarded as given, including null.
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).getBackgroundComponent(pageIndex, SIZE_OF_PAGE, SIZE_OF_PAGE, category, "", bgType, favorite, used, null, null)
    }, showToast = false, showLoadingDialog = true)

    /**
     * Unlike the other calls, this goes through requestInterceptErrorMsg, so its error message is
     * handled differently.
     */
    override fun setFavorites(type: Int, id: String) = requestInterceptErrorMsg({
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).setFavorites(type, id)
    }, showToast = false, showLoadingDialog = true)

    override fun cancelFavorites(type: Int, id: String) = requestLiveData({
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).cancelFavorites(type, id)
    }, showToast = false, showLoadingDialog = true)

    override fun addRecently(type: Int, id: String) = requestLiveData({
        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java).addRecently(type, id)
    }, showToast = false, showLoadingDialog = true)

    companion object {
        const val SIZE_OF_MAX_PAGE = 999
        // Items per page for search and category listing; SIZE_OF_MAX_PAGE is not used in this
        // class.
        const val SIZE_OF_PAGE = 24
    }

}
