/*
 * Loads a paged list of shop materials for a category and type, and gathers the pages into one
 * ArrayList published through loadMetaManMaterialResult. loadMetaManMaterial(category, type)
 * starts again at page 1 and stores the filters; loadMore moves mPageIndex forward and reuses
 * them. getMetaShopListApi is the overridable hook that builds each page request from that shared
 * state. On failure the current list is published again unchanged and the page index steps back,
 * never below 1.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ext.safeSetValue
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.laihuabase.base.BaseViewModel
import io.reactivex.Observable
import kotlin.math.max

open class MetaShopManMaterialViewModel: BaseViewModel() {
    protected var mPageIndex = 1
    protected val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)
    val loadMetaManMaterialResult = MutableLiveData<ArrayList<MetaShopBean>>()

    protected var category = -1
    private var type = -1

    private fun loadMetaManMaterial(category: Int, type: Int, loadMore: Boolean) {
        this.category = category
        this.type = type
        // A fresh load empties the existing list in place, so the first page that comes back
        // replaces the old results instead of being added to them.
        if (!loadMore) {
            loadMetaManMaterialResult.value?.clear()
            mPageIndex = 1
        }
        rxjavaScope.single("loadMetaManMaterial") {
            getMetaShopListApi()
                .schedule().subscribe({
                    if (it.isSuccess()) {
                        val list = it.data
                        // Pages are appended to the same ArrayList, which is then set again so
                        // observers are notified even though the reference has not changed.
                        loadMetaManMaterialResult.value?.let { mutableList ->
                            mutableList.addAll(list)
                            loadMetaManMaterialResult.value = mutableList
                        } ?: kotlin.run {
                            loadMetaManMaterialResult.value = ArrayList(list)
                        }
                    } else {
                        loadMetaManMaterialResult.safeSetValue(loadMetaManMaterialResult.value)
                        // For example, if loadMore moves the index from 3 to 4 and page 4 fails,
                        // the index goes back to 3, so the next loadMore asks for page 4 again.
                        mPageIndex = max(1, mPageIndex - 1)
                    }
                },{
                    it.printStackTrace()
                    loadMetaManMaterialResult.safeSetValue(loadMetaManMaterialResult.value)
                    // roll back the page that failed to load, never below the first page
                    mPageIndex--
                    mPageIndex = max(1, mPageIndex)
                })
        }
    }

    protected open fun getMetaShopListApi(): Observable<ResultData<List<MetaShopBean>>> {
        // Each request asks for 20 items at the current mPageIndex, using the stored category and
        // type.
        return api.getMetaManMaterial(
                mPageIndex,
                20,
                category,
                type,
                1,
                1,
                "B",
                1)
    }

    fun loadMetaManMaterial(category: Int, type: Int) {
        loadMetaManMaterial(category, type, false)
    }

    fun loadMore() {
        mPageIndex++
        if (category == -1 && type == -1) return
        loadMetaManMaterial(category, type, true)
    }
}
