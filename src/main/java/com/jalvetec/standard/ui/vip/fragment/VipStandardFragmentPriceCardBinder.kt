/*
 * Binds one price card: fills its info and tag, makes a tap select that level and redraw all
 * cards, then sets a minimum width.
 */
package com.jalvetec.standard.ui.vip.fragment

import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ItemVipPriceCardBinding

class VipStandardFragmentPriceCardBinder(
    private val fragment: VipStandardFragment
): (VIPLevelEntity,Int,ItemVipPriceCardBinding) -> Unit {

    override fun invoke(data: VIPLevelEntity, position: Int, item: ItemVipPriceCardBinding) {
        // The info step's count feeds the tag step, so this order must hold.
        val showCount = fragment.onShowItemViewAboutInfo(data,item)
        fragment.onShowItemViewAboutTag(item,data,showCount,position)
        item.root.setOnClickListener{
            fragment.onSelectPriceItem(data)
            fragment.vipPriceAdapter.notifyDataSetChanged()
        }
        val margin = fragment.resources.getDimensionPixelOffset(R.dimen.vip_price_item_margin).toFloat()
        val tagWidth = with(fragment) { item.itemVipPriceTag.getFullWidthNotMeasure() }
        val nameWidth = with(fragment) { item.itemVipPriceName.getFullWidthNotMeasure() }
        //tag比名称宽时，以tag宽度作为卡片最小宽度
        val tagMinWidth = tagWidth + margin
        // Example: margin 8, tag 100 and name 80 give 108 > 88, so the minimum width is 108;
        // otherwise 0 clears any earlier minimum.
        if(tagMinWidth > nameWidth + margin){
            item.itemVipPriceCard.setMinWidth(tagMinWidth.toInt())
        }else{
            item.itemVipPriceCard.setMinWidth(0)
        }
    }

}
