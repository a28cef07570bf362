/*
 * Holds two category lists for a shop screen as LiveData: one fetched from the meta API and one
 * built locally as label-and-code pairs. After a fetch, observers get a value on success, on an
 * unsuccessful response and on a request error, with the last two both publishing an empty list.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.laihuabase.base.BaseViewModel

class MetaShopCategoryViewModel: BaseViewModel() {
    companion object {
        const val TEMPLE_CATEGORY_KT = 3       // 动画模板类型
        const val TEMPLE_CATEGORY_VIDEO = 4    // 视频模板类型
    }
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)
    val loadMetaShopCategoryResult = MutableLiveData<List<Category>>()
    val loadMetaTempleCategoryResult = MutableLiveData<List<Pair<String, Int>>>()

    fun loadMetaShopCategory() {
        rxjavaScope.single("loadMetaShopCategory") {
            api.getMetaShopCategory(1)
                .schedule()
                .subscribe({
                    if (it.isSuccess()) {
                        loadMetaShopCategoryResult.value = it.data
                    } else {
                        // An empty list, not null, marks a failed load, so observers can bind it
                        // directly.
                        loadMetaShopCategoryResult.value = listOf()
                    }
                }, {
                    it.printStackTrace()
                    loadMetaShopCategoryResult.value = listOf()
                })
        }
    }

    fun loadMetaTempleCategory() {
        val list = arrayListOf<Pair<String, Int>>()
        // Video comes before animation, and each pair carries its TEMPLE_CATEGORY code as the
        // second value.
        list.add("视频模板" to TEMPLE_CATEGORY_VIDEO)
        list.add("动画模板" to TEMPLE_CATEGORY_KT)
        loadMetaTempleCategoryResult.value = list
    }
}
