/*
 * Singleton factory that builds a new rights adapter on each call, with one view-binding item
 * type.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.module.pay.databinding.ItemVipListPageRightsBinding

/**
 * 会员权益列表适配器，偶数位置与奇数位置使用不同的左边距
 */
internal object VipCenterHelpPageRightsAdapterFactory : () -> AcrobatBindAdapter<VipCenterHelp.VipRightsItem> {
    override fun invoke(): AcrobatBindAdapter<VipCenterHelp.VipRightsItem> {
        return AcrobatBindAdapter({
            val dsl = AcrobatBindDSL<VipCenterHelp.VipRightsItem, ItemVipListPageRightsBinding>().apply {
                // d is the rights item and i is its position.
                showItem { d, i, view: ItemVipListPageRightsBinding ->
                    view.vipListRightIv.setImageResource(d.iconId)
                    view.vipListRightTv.text = d.content
                    // Positions 0 and 2 get 19dp of left padding, while positions 1 and 3 get
                    // 14dp; the other three sides are reset to 0.
                    if (i % 2 == 0) {
                        view.root.setPadding(getDpInt(19f), 0, 0, 0)
                    } else {
                        view.root.setPadding(getDpInt(14f), 0, 0, 0)
                    }
                }
            }
            // The item type registered on the adapter is tied to ItemVipListPageRightsBinding
            // through bindingClass.
            items.add(dsl.build().apply { bindingClass = ItemVipListPageRightsBinding::class.java })
        })
    }
}
