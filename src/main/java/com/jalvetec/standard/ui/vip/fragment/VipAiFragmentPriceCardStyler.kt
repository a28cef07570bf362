/*
 * Sets the fixed look of an AI price card: background and stroke colors, corner radius, and a
 * two-color gradient stroke for the selected state. The selected and unselected backgrounds use
 * the same color, so only the stroke shows whether a card is selected.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ItemVipPriceCardAiBinding

internal class VipAiFragmentPriceCardStyler(private val vipAiFragment: VipAiFragment) :
    (ViewGroup, ItemVipPriceCardAiBinding, AcrobatBindAdapter.AcrobatBindViewHolder<VIPLevelEntity>) -> Unit {
    override fun invoke(
        parent: ViewGroup,
        view: ItemVipPriceCardAiBinding,
        holder: AcrobatBindAdapter.AcrobatBindViewHolder<VIPLevelEntity>
    ) {
        view.itemAiVipPriceCard.setSelectBgColorId(com.jalvetec.kt.module.base.R.color.D_010101)
        view.itemAiVipPriceCard.setUnSelectBgColorId(com.jalvetec.kt.module.base.R.color.D_010101)
        view.itemAiVipPriceCard.setUnSelectStrokeColorId(com.jalvetec.kt.module.base.R.color.D_33FFFFFF)
        // All four corners get the same 12dp radius, converted to pixels by getDp.
        view.itemAiVipPriceCard.setRadius(
            12f.getDp(),
            12f.getDp(),
            12f.getDp(),
            12f.getDp()
        )
        val selectGradientColors = intArrayOf(
            vipAiFragment.resources.getColor(R.color.vip_center_price_item_sel_color_ai_1),
            vipAiFragment.resources.getColor(R.color.vip_center_price_item_sel_color_ai_2)
        )
        // Stops 0 and 1 place the first color at the start of the gradient and the second at its
        // end.
        view.itemAiVipPriceCard.setSelectStrokeGradientColor(
            selectGradientColors,
            floatArrayOf(0f, 1f)
        )
    }

}
