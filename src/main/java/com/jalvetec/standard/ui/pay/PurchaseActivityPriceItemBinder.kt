/*
 * Fills one VIP price row from a VIPLevelEntity: the title, prices with a ¥ sign, the optional
 * tips text and promotion image, and a background chosen by selection and new-user status. For a
 * new-user package it may also start the activity's countdown, which writes into the row's hour,
 * minute and second views.
 */
package com.jalvetec.standard.ui.pay

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.LayoutVipPriceItemBinding
import com.jalvetec.xlog.JalvetecLogger

internal class PurchaseActivityPriceItemBinder(private val activity: PurchaseActivity) :
    (VIPLevelEntity, Int, LayoutVipPriceItemBinding) -> Unit {
    override fun invoke(data: VIPLevelEntity, _index: Int, view: LayoutVipPriceItemBinding) {
        // The position is kept as the row's tag so the click listener in
        // PurchaseActivityPriceItemClickSetup can read which index was tapped.
        view.root.tag = _index
        view.tvVipPriceTitle.text = data.levelName
        view.tvVipPricePrice.text = "¥ ${LhStringUtils.getDisplayPrice(data.realPrice)}"
        view.tvVipPriceOriginPrice.text = "¥ ${LhStringUtils.getDisplayPrice(data.originalPrice)}"
        view.tvVipPriceNoDiscountPrice.text =
            "¥ ${LhStringUtils.getDisplayPrice(data.originalPrice)}"
        if (!data.getTipsText().isNullOrEmpty()) {
            view.tvVipPriceSecTitle.setVisible(true)
            view.tvVipPriceSecTitle.text = data.getTipsText()
        } else {
            view.tvVipPriceSecTitle.setVisible(false)
        }
        // When promotion is off the image is hidden, so a recycled row does not keep its
        // previous state.
        if (data.isShowPromotion()) {
            view.ivVipPricePromotion.setVisible(true)
            loadImage(activity, data.url, view.ivVipPricePromotion)
        } else {
            view.ivVipPricePromotion.setVisible(false)
        }
        // Equal prices mean no discount. For example, 30 and 30 show only the no-discount price,
        // while 25 and 30 show the real price together with the original price and its title.
        if (data.realPrice == data.originalPrice) {
            view.tvVipPriceOriginTitle.setVisible(false)
            view.tvVipPriceOriginPrice.setVisible(false)
            view.tvVipPricePrice.setVisible(false)
            view.tvVipPriceNoDiscountPrice.setVisible(true)
        } else {
            view.tvVipPriceOriginTitle.setVisible(true)
            view.tvVipPriceOriginPrice.setVisible(true)
            view.tvVipPricePrice.setVisible(true)
            view.tvVipPriceNoDiscountPrice.setVisible(false)
        }
        val background = if (data.isSelected) {
            if (data.isNewUserPackage()) R.drawable.bg_vip_price_item_selected_new else R.drawable.bg_vip_price_item_selected
        } else {
            if (data.isNewUserPackage()) R.drawable.bg_vip_price_item_normal_new else R.drawable.bg_vip_price_item_normal
        }
        view.clVipNew.setVisible(data.isNewUserPackage())
        view.clVipItem.setBackgroundResource(background)
        // The countdown starts only when the activity allows it, the row is a new-user package and
        // the activity holds no countdown yet, so binding rows again does not start a second
        // timer.
        if (activity.needStartTimeLeft && data.isNewUserPackage() && activity.mCountDownDispose == null) {
            // The `!!` throws if the account manager has no account info.
            val userInfo = AccountRouter.getAccountMgr().getAccountInfo()!!
            // appNewVipTime is scaled by 1000 to match the millisecond clock it is compared with
            // below.
            val timeDown = data.getNewUserEndTime(userInfo.appNewVipTime.times(1000))
            JalvetecLogger.d("timeDown ${timeDown} - ${System.currentTimeMillis()}")
            // If the end time has already passed, no countdown is started.
            if (System.currentTimeMillis() < timeDown) {
                val tvList = arrayListOf(view.tvTileLeftHours, view.tvTileLeftMin, view.tvTileLeftSec)
                activity.startTimeLeft(tvList, timeDown)
            }
        }
    }
}
