/*
 * Fetches template materials for one usage type in pages of 20 and gathers them into a single list
 * in loadMetaTempleMaterialResult. The public loader restarts at page 1 and stores the type, which
 * loadMore reuses for the next page; a failed page re-emits the current list and steps the page
 * index back.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ext.safeSetValue
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.base.BaseViewModel
import kotlin.math.max

class MetaShopTempleMaterialViewModel : BaseViewModel() {
    var mPageIndex:Int = 1
    val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)
    val loadMetaTempleMaterialResult = MutableLiveData<ArrayList<TemplateData>>()

    fun loadMetaTempleMaterial(usageType:Int) {
        loadMetaTempleMaterial(usageType,false)
    }

    fun loadMore() {
        mPageIndex++
        if (usageType == -1) return
        loadMetaTempleMaterial(usageType,true)
    }

    /**
     * Stays -1 until the first load, so loadMore fetches nothing before a type is known.
     */
    private var usageType:Int = -1
    private fun loadMetaTempleMaterial(usageType:Int, loadMore:Boolean) {
        this.usageType = usageType
        if (!loadMore) {
            // Empties the existing list in place so the first page replaces the old results rather
            // than extending them.
            loadMetaTempleMaterialResult.value?.clear()
            mPageIndex = 1
        }
        //3=动画
        rxjavaScope.single("loadMetaTempleMaterial") {
            (if (usageType == 3) {
                api.getMetaTemplateList(mPageIndex, 20, usageType, 1)
            }else {
                api.getMetaTemplateList(mPageIndex, 20, usageType)
            }).schedule()
            .subscribe({ data ->
                if (data.isSuccess()) {
                    val list = data.data
                    // Appends to the same list and assigns it again so observers are notified with
                    // every page loaded so far.
                    loadMetaTempleMaterialResult.value?.let {
                        it.addAll(list)
                        loadMetaTempleMaterialResult.value = it
                    } ?: run {
                        loadMetaTempleMaterialResult.value = ArrayList(list)
                    }
                } else {
                    loadMetaTempleMaterialResult.safeSetValue(loadMetaTempleMaterialResult.value)
                    // Undoes the failed page so the next loadMore asks for it again, e.g. a failed
                    // page 3 leaves 2 and loadMore requests 3 again; a failed page 1 is clamped
                    // back to 1.
                    mPageIndex--
                    mPageIndex = max(1, mPageIndex)
                }
            }, {
                it.printStackTrace()
                loadMetaTempleMaterialResult.safeSetValue(loadMetaTempleMaterialResult.value)
                mPageIndex--
                mPageIndex = max(1, mPageIndex)
            })
        }
    }
}
