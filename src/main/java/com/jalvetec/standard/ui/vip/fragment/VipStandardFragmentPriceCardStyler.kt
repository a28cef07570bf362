/*
 * Applies styling that does not depend on the card's data: strikes through the old price, gives
 * selected and unselected states the same background color, rounds every corner, and marks the
 * selected state with a gradient stroke instead of a plain one.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.graphics.Paint
import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ItemVipPriceCardBinding

class VipStandardFragmentPriceCardStyler(
    private val fragment: VipStandardFragment
): (ViewGroup, ItemVipPriceCardBinding, AcrobatBindAdapter.AcrobatBindViewHolder<VIPLevelEntity>) -> Unit {

    override fun invoke(
        parent: ViewGroup,
        view: ItemVipPriceCardBinding,
        viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<VIPLevelEntity>
    ) {
        //划线
        view.itemVipPriceOld.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        // Both states share one background, so selection shows only through the stroke: a plain
        // color when unselected, a gradient when selected.
        view.itemVipPriceCard.apply {
            setSelectBgColorId(com.jalvetec.kt.module.base.R.color.D_010101)
            setUnSelectBgColorId(com.jalvetec.kt.module.base.R.color.D_010101)
            setUnSelectStrokeColorId(com.jalvetec.kt.module.base.R.color.D_33FFFFFF)
            // All four corners get the same 12 dp radius, converted by getDp.
            setRadius(getDp(12f), getDp(12f), getDp(12f), getDp(12f))
            // The stops 0, 0.5 and 0.9 pair index by index with the three colors listed above.
            setSelectStrokeGradientColor(
                intArrayOf(
                    fragment.resources.getColor(R.color.vip_center_price_item_sel_color_1),
                    fragment.resources.getColor(R.color.vip_center_price_item_sel_color_2),
                    fragment.resources.getColor(R.color.vip_center_price_item_sel_color_3),
                ), floatArrayOf(0f, 0.5f, 0.9f)
            )
        }
    }

}
