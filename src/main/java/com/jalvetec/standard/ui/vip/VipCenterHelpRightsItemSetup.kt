/*
 * Stateless setup that registers one item type for rights entries on a bind manager, showing each
 * entry's icon resource and text.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindMgr
import com.jalvetec.module.pay.databinding.ItemVipRightsBinding

internal object VipCenterHelpRightsItemSetup : (AcrobatBindMgr<VipCenterHelp.VipRightsItem>) -> Unit {
    override fun invoke(p1: AcrobatBindMgr<VipCenterHelp.VipRightsItem>) {
        val dsl = AcrobatBindDSL<VipCenterHelp.VipRightsItem, ItemVipRightsBinding>().apply {
            showItem { d, _, view: ItemVipRightsBinding ->
                view.itemVipRightsIv.setImageResource(d.iconId)
                view.itemVipRightsTv.text = d.content
            }
            // The view-creation hook is empty, so each item is configured only when it is shown.
            onViewCreate { _, _: ItemVipRightsBinding, _ ->
            }
        }
        p1.items.add(dsl.build().apply { bindingClass = ItemVipRightsBinding::class.java })
    }
}
