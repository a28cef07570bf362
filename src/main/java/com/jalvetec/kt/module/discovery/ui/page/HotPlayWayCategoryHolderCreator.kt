/*
 * Prepares a category row's inner RecyclerView. It gives the list a horizontal linear layout and
 * the scene adapter from HotPlayWay, then adds edge margins derived from one dimension resource.
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryItemHotWayBinding
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration

internal class HotPlayWayCategoryHolderCreator(private val way: HotPlayWay) : (ViewGroup, KtDiscoveryItemHotWayBinding, AcrobatBindAdapter.AcrobatBindViewHolder<Any>) -> Unit {
    override fun invoke(parent: ViewGroup, bind: KtDiscoveryItemHotWayBinding, holder: AcrobatBindAdapter.AcrobatBindViewHolder<Any>) {
        // HotPlayWayCategoryBinder later casts this adapter to AcrobatBindAdapter of RecommendInfo
        // and fills it, so getSceneItemAdapter must return that type.
        val contentAdapter = way.getSceneItemAdapter()
        val layoutManager = LinearLayoutManager(way.context, LinearLayoutManager.HORIZONTAL, false)
        bind.hotWaySceneRcl.layoutManager = layoutManager
        bind.hotWaySceneRcl.adapter = contentAdapter
        val marginLeft = way.context.resources.getDimensionPixelSize(R.dimen.hot_way_margin_left)
        // The right margin is half the left, using integer division: 33 px on the left gives 16 px
        // on the right.
        val marginRight = marginLeft / 2
        // The left and right values go to FirstLastMarginItemDecoration; each call to invoke adds
        // one more decoration to this list.
        bind.hotWaySceneRcl.addItemDecoration(FirstLastMarginItemDecoration(marginLeft, marginRight))
    }
}
