/*
 * Builds the adapter that binds each MineVipCardInfo to a VIP card item view. isTypeVip picks
 * either a member layout filled from the card's data or a fixed no-membership layout. Every item
 * click goes to one shared callback.
 */
package com.jalvetec.kt.module.mine.ui.mine

import android.view.View
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineItemVipCardBinding
import com.jalvetec.kt.module.base.R as BaseR

object MineVipCardUtil {

    /**
     * onclickItem takes no arguments, so the clicked position and card are dropped and every card
     * triggers the same action.
     */
    fun getCardPageAdapter(onclickItem: () -> Unit): ItemBindAdapter<MineVipCardInfo> = itemBindingAdapterBuilder<MineVipCardInfo> {
        setItemDSLBuild<KtMineItemVipCardBinding> {
            setItemDataBuild { binding: KtMineItemVipCardBinding, _, data: MineVipCardInfo ->
                if (data.isTypeVip) {
                    binding.vMineVipBg.setImageResource(data.vipBgImage)
                    // INVISIBLE keeps the view's layout space, so hiding it does not shift the
                    // neighbouring views.
                    binding.ivOpenVip.visibility = View.INVISIBLE
                    binding.llExpireDate.visibility = View.VISIBLE
                    binding.tvExpireDate.visibility = View.VISIBLE
                    binding.tvExpireDate.text = data.expireDate
                    binding.tvLevelName.text = data.vipName
                    binding.tvVipDescription.text = data.vipOpenName()
                } else {
                    // Each visibility set in the member branch is set again here, so the result
                    // does not depend on which branch bound this view before. vipBgImage and
                    // expireDate are not used for non-members.
                    binding.vMineVipBg.setImageResource(R.drawable.kt_mine_vip_card_bg_no_vip)
                    binding.ivOpenVip.visibility = View.VISIBLE
                    binding.tvExpireDate.visibility = View.INVISIBLE
                    binding.llExpireDate.visibility = View.INVISIBLE
                    // These texts come from the base module's string resources, not from the card
                    // data.
                    binding.tvLevelName.setText(BaseR.string.mine_vip_no_opened)
                    binding.tvVipDescription.setText(BaseR.string.mine_vip_description_def)
                }
            }
            setItemClick { _: KtMineItemVipCardBinding, _: Int, _: MineVipCardInfo ->
                onclickItem()
            }
        }
    }
}
