/*
 * Binds one price entity to an AI price card: tag, name, price, daily quota text, validity text,
 * selected look and minimum width. The selection lives in the fragment's selectCommodity, and a
 * card counts as selected when its entity equals that value. A click updates the fragment's
 * selection and then refreshes the whole adapter, so every card checks its selection again.
 */
package com.jalvetec.standard.ui.vip.fragment

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ItemVipPriceCardAiBinding

internal class VipAiFragmentPriceCardBinder(private val vipAiFragment: VipAiFragment) :
    (VIPLevelEntity, Int, ItemVipPriceCardAiBinding) -> Unit {
    override fun invoke(
        data: VIPLevelEntity,
        position: Int,
        view: ItemVipPriceCardAiBinding
    ) {
        // 显示价格标签的tag
        val buyTypeTag: String? = data.buyTypeTag()
        view.itemAiVipPriceTag.setTagColorResource(R.color.C_FF5975)
        view.itemAiVipPriceTag.text = buyTypeTag
        view.itemAiVipPriceTag.setVisible(!buyTypeTag.isNullOrBlank())
        // 显示套餐名称
        val tagInfo = data.tagInfoObject
        view.itemAiVipPriceName.text = tagInfo?.appName
        // 每个卡片对应的选中状态设置
        view.root.isSelected = data == vipAiFragment.selectCommodity
        view.itemAiVipPriceCard.isSelected = data == vipAiFragment.selectCommodity
        // with(vipAiFragment) brings the fragment's member extension formatSalePrice into scope;
        // getFullWidthNotMeasure below is called the same way.
        view.itemAiVipPriceNow.text = with(vipAiFragment) { data.price.formatSalePrice() }
         view.itemAiVipPriceOld.text = "赠送${data.aiPointsPerDay}点数/天\n=PPT（${data.pptSize}次/天）\n=动画（${data.size}次/天）"
        if (data == vipAiFragment.selectCommodity) {
            view.itemAiVipPriceCard.setBackgroundResource(R.drawable.bg_vip_center_price_item_selector_ai)
        } else {
            view.itemAiVipPriceCard.setBackgroundResource(R.drawable.bg_radius_12dp_010101_stoke_ffffff_2dp)
        }
        // 设置有效期
        if (tagInfo == null) {
            view.itemAiVipPriceTime.text = ""
        } else {
            view.itemAiVipPriceTime.text = tagInfo.appText
        }
        // notifyDataSetChanged rebinds every card, so the card that was selected before loses its
        // selected look.
        view.root.setOnClickListener {
            vipAiFragment.onSelectPriceItem(data)
            vipAiFragment.vipPriceAdapter.notifyDataSetChanged()
        }
        // 修改卡片宽度，如果标签的宽度，超过卡片名字的宽度，则使用标签的宽度设置为卡片宽度，否者卡片使用xml的宽度即可
        val margin: Float = vipAiFragment.resources
            .getDimensionPixelOffset(R.dimen.vip_price_item_margin).toFloat()

        val tagTextWidth = with(vipAiFragment) { view.itemAiVipPriceTag.getFullWidthNotMeasure() }
        val nameTextWidth = with(vipAiFragment) { view.itemAiVipPriceName.getFullWidthNotMeasure() }
        val tagWidth = tagTextWidth + margin
        val nameWidth = nameTextWidth + margin
        // For example, tag text 80 wide, name text 60 wide and a margin of 16 give 96 against 76,
        // so minWidth becomes 96. Otherwise 0 clears any minimum left on this view by an earlier
        // bind.
        if (tagWidth > nameWidth) {
            view.itemAiVipPriceCard.minWidth = tagWidth.toInt()
        } else {
            view.itemAiVipPriceCard.minWidth = 0
        }
    }

}
