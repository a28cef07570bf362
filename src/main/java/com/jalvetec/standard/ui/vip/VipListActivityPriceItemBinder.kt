/*
 * Binds one VIP price row: fills the name, sale price and original price (prefixed with a yuan
 * sign) from the entity, marks the row selected when its id matches the activity's
 * selectCommodity, and on tap selects that entity.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ItemVipListPriceBinding

internal class VipListActivityPriceItemBinder(private val activity: VipListActivity) :
    Function3<VIPLevelEntity, Int, ItemVipListPriceBinding, Unit> {

    override fun invoke(d: VIPLevelEntity, i: Int, view: ItemVipListPriceBinding) {
        view.run {
            listPriceName.text = d.contentText
            listPriceTv.text = activity.formatSalePrice(d.realPrice)
            listPriceOldTv.text = "\u00a5${activity.formatSalePrice(d.originalPrice)}"

            // The null check stops a null selection from matching rows whose own id is null.
            if (activity.selectCommodity != null && activity.selectCommodity?.id == d.id) {
                listPriceSelect.setImageResource(R.drawable.bg_vip_list_select)
                root.setBackgroundResource(R.drawable.bg_vip_list_item_select)
            } else {
                listPriceSelect.setImageResource(R.drawable.bg_vip_list_un_select)
                root.setBackgroundResource(R.drawable.bg_vip_list_item_un_select)
            }
            root.setOnClickListener {
                activity.onSelectPriceItem(d)
                // A full redraw lets the previously selected row lose its highlight, not just the
                // tapped row gain one.
                activity.vipPriceAdapter.notifyDataSetChanged()
            }
        }
    }

}
