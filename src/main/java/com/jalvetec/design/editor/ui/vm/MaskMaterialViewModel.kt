/*
 * Feeds the mask material picker with paged data from the special-effects component endpoint and a
 * fixed placeholder entry. Paging and recent-use tracking are network calls made through
 * requestLiveData. Search and categories return LiveData that never emits. getMaterialDefaultItems
 * adds a local "no_mask" item for the first page only.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.dialog.MaterialRepositoryViewModel
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean

class MaskMaterialViewModel : MaterialRepositoryViewModel<MaterialComponentBean>() {
    companion object {
        /**
         * Page size sent with each component request.
         */
        const val SIZE_OF_PAGE = 24
    }
    override fun getMaterialComponent(
        category: Int?,
        pageIndex: Int,
        favorite: Int?,
        used: Int?,
        bgType: String?
    ): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        // category, favorite, used and bgType are ignored here, so only pageIndex changes what is
        // requested.
        return requestLiveData(
            {
                UnclassedRouter.service.commonRetrofit
                    .create(CommonApi::class.java)
                    .getSpecialEffectsComponent(pageIndex, 24, SIZE_OF_PAGE)
            },
            false,
            true
        )
    }

    /**
     * Records the item of the given type and id as recently used on the server, and hands the
     * caller the raw result.
     */
    override fun addRecently(type: Int, id: String): LiveData<BaseResultData<Any>>? {
        return requestLiveData({
            UnclassedRouter.service.commonRetrofit
                .create(CommonApi::class.java)
                .addRecently(type, id)
        }, false, true)
    }

    override fun searchMaterialComponent(
        keyword: String,
        pageIndex: Int
    ): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        // The mask library has no search: the result never arrives
        return androidx.lifecycle.MutableLiveData()
    }

    override fun getMaterialCategory(): LiveData<BaseResultData<List<CategoryBean>>> {
        // The mask library has no categories: the result never arrives
        return androidx.lifecycle.MutableLiveData()
    }

    override fun getMaterialDefaultItems(
        typeId: Int,
        pIndex: Int,
        tabPosition: Int
    ): List<MaterialComponentBean> {
        // Only page 1 gets the placeholder, so it appears once in a paged list rather than on
        // every page; typeId and tabPosition do not affect the result.
        if (pIndex == 1) {
            return mutableListOf<MaterialComponentBean>().apply {
                add(
                    MaterialComponentBean(
                        "no_mask"
                    )
                )
            }
        } else {
            return listOf()
        }
    }

}
