/*
 * Registers one item type on a bind manager whose items are Int values, each loaded by Glide
 * straight into the item's root view.
 */
package com.jalvetec.standard.ui.vip

import com.bumptech.glide.Glide
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindMgr
import com.jalvetec.module.pay.databinding.ItemVipRightsPersonBinding

internal class VipCenterHelpPersonRightsItemSetup(private val help:VipCenterHelp) : (AcrobatBindMgr<Int>) -> Unit {
    override fun invoke(p1: AcrobatBindMgr<Int>) {
        val dsl = AcrobatBindDSL<Int, ItemVipRightsPersonBinding>().apply {
            showItem { d, _, view: ItemVipRightsPersonBinding ->
                Glide.with(help.activity).load(d).into(view.root)
            }
        }
        p1.items.add(dsl.build().apply { bindingClass = ItemVipRightsPersonBinding::class.java })
    }
}
