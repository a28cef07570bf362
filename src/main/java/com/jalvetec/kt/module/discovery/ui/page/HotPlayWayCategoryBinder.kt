/*
 * Binds one category row by showing its name and handing its recommended items to the row's inner
 * list adapter, stamping each item with the category name first.
 */
package com.jalvetec.kt.module.discovery.ui.page

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryItemHotWayBinding
import com.jalvetec.kt.module.entity.http.finder.HotPlayWayEntity

internal object HotPlayWayCategoryBinder : (Any, Int, KtDiscoveryItemHotWayBinding) -> Unit {
    override fun invoke(data: Any, position: Int, bind: KtDiscoveryItemHotWayBinding) {
        // Any value that is not a Category makes this cast throw, so HotPlayWayCategoryMatcher
        // must route only Category items here.
        data as HotPlayWayEntity.Category?
        bind.hotWaySceneName.text = data?.name
        val adapter = bind.hotWaySceneRcl.adapter as AcrobatBindAdapter<HotPlayWayEntity.RecommendInfo>
        data?.apply {
            recommendInfo.forEach {
                // HotPlayWaySceneClickListener reads parentName to build its label.
                it.parentName = name
            }
            // setData takes an ArrayList, so this cast throws if recommendInfo is some other List
            // type.
            adapter.setData(recommendInfo as ArrayList<HotPlayWayEntity.RecommendInfo>)
        }
    }
}
