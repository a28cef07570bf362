/*
 * Handles a tap on a shop item: it drops taps that the checker deems too fast, records the click
 * when the fragment has a category, and opens the detail screen only for items with a chartlet
 * type. When that screen reports success with a pay end time, the item's tt is set and the adapter
 * refreshes the position captured at tap time.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import android.content.Intent
import com.jalvetec.kt.module.entity.http.meta_shop.BaseMetaShopBean
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.kt.module.meta.home.databinding.KtMetaTabFragmentItemBinding
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.operations.sensor.trackAvatarMallClick

internal class MetaShopManTabFragmentInitClosure2x1x5(
    private val fragment: MetaShopManTabFragment
): Function3<KtMetaTabFragmentItemBinding, Int, MetaShopBean, Unit> {

    override fun invoke(holder: KtMetaTabFragmentItemBinding, position: Int, data: MetaShopBean) {
        if (fragment.toofastChecker.isTooFast()) {
            return
        }
        fragment.category?.apply {
            trackAvatarMallClick("数字人模板", data.title)
        }
        data.chartletType?.apply {
            MetaRouter.startMetaShopDetails(this, data.id, fragment.requireActivity(), "商城") { success: Boolean?, intent: Intent? ->
                if (success == true && intent != null) {
                    // -1 marks a missing extra, so an end time of exactly -1 is also ignored.
                    val endTime = intent.getLongExtra("meta_shop_pay_end_time", -1L).takeIf { it != -1L }
                    endTime?.apply {
                        data.tt = BaseMetaShopBean.TT(this)
                        fragment.adapter?.updateItemIf(position)
                    }
                }
            }
        }
    }
}
