/*
 * Reuses the paging and list gathering of MetaShopManMaterialViewModel, but fetches from the
 * search endpoint, filtered only by category. It converts each search result into a MetaShopBean
 * so the parent can merge it like any other page.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.vm

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import io.reactivex.Observable

class MetaShopManSearchMaterialViewModel: MetaShopManMaterialViewModel() {
    override fun getMetaShopListApi(): Observable<ResultData<List<MetaShopBean>>>
        = api.getSearchModels(mPageIndex, 20, category = category)
            .map {
                // A failed response, or data that fails isValid, becomes an empty list. The
                // original code, message and total are kept, so the parent's success check still
                // decides the outcome.
                if (it.isSuccess() && it.data.isValid()) {
                    val list = it.data.mapTo(arrayListOf()) {
                        // Fields that search results lack are filled with null, and a missing
                        // title becomes an empty string.
                        MetaShopBean(
                                it.id,
                                it.payInfo,
                                it.payType,
                                it.thumbnailUrl,
                                it.title ?: "",
                                it.tt,
                                it.videoUrl,
                                it.videoCoverUrl,
                                null,
                                null,
                                null,
                                it.chartletType,
                                null,
                                it.url
                        )
                    }
                    ResultData(it.code, it.msg, list, it.total)
                } else {
                    ResultData(it.code, it.msg, arrayListOf(), it.total)
                }
            }
}
