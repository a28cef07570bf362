/*
 * Binds each VIP price tier to a row of the price list and makes a tapped row the only selected
 * one. showItem fills the labels, shows or hides the promotion image and the discount views, and
 * colours the row by whether its tier is selected. It also stores the row's position in the view
 * tag. The click listener set in onViewCreate reads that tag and sets isSelected across
 * activity.mPriceData. It then refreshes the adapter, the bottom price text, the pay view and the
 * balance, in that order.
 */
package com.jalvetec.standard.ui.vip

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.laihuabase.pay.entity.VIPLevelEntity
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

internal class PurchaseVIPActivityPriceItemSetup(private val activity: PurchaseVIPActivity) :
    (AcrobatMgr<VIPLevelEntity>) -> Unit {
    override fun invoke(mgr: AcrobatMgr<VIPLevelEntity>) {
        mgr.itemDSL {
            resId(R.layout.layout_vip_price_item)
            showItem { d, i, v ->
                v.tag = i
                val title = (v.findViewById<TextView>(R.id.tv_vip_price_title))
                // For month = 3 the title reads "3个月".
                title.text = "${d.month}个月"
                (v.findViewById<TextView>(R.id.tv_vip_price_price)).text =
                    "¥ ${LhStringUtils.getDisplayPrice(d.getRealPrice())}"
                (v.findViewById<TextView>(R.id.tv_vip_price_origin_price)).text =
                    "¥ ${LhStringUtils.getDisplayPrice(d.originalPrice)}"
                (v.findViewById<TextView>(R.id.tv_vip_price_no_discount_price)).text =
                    "¥ ${LhStringUtils.getDisplayPrice(d.originalPrice)}"

                // These vals are not initialised here, so each branch below must assign all three
                // exactly once.
                val titleColor: Int
                val otherColor: Int
                val bgRes: Int
                // Selected rows use gold for all text. Unselected rows use a white title with grey
                // secondary text, and bgRes 0 clears the selected background a recycled row may
                // still carry.
                if (d.isSelected) {
                    titleColor = Color.parseColor("#edc784")
                    bgRes = R.drawable.bg_vip_price_item_selected
                    otherColor = titleColor
                } else {
                    titleColor = Color.parseColor("#FFFFFF")
                    otherColor = Color.parseColor("#8b8b8b")
                    bgRes = 0
                }
                v.findViewById<TextView>(R.id.tv_vip_price_sec_title)
                    .setVisible(d.isContinuous())
                // The promotion image is hidden when promotion is off, so a recycled row does not
                // keep an image from an earlier tier.
                if (d.isShowPromotion()) {
                    v.findViewById<ImageView>(R.id.iv_vip_price_promotion)
                        .setVisible(true)
                    loadImage(activity, d.url, v.findViewById<ImageView>(R.id.iv_vip_price_promotion))
                } else {
                    v.findViewById<ImageView>(R.id.iv_vip_price_promotion).setVisible(false)
                }
                // This compares price, not getRealPrice. With price 30 and originalPrice 30, only
                // the no-discount label shows. With price 25 against 30, the real price, origin
                // title and origin price show instead.
                if (d.price == d.originalPrice) {
                    v.findViewById<TextView>(R.id.tv_vip_price_origin_title)
                        .setVisible(false)
                    v.findViewById<TextView>(R.id.tv_vip_price_origin_price)
                        .setVisible(false)
                    v.findViewById<TextView>(R.id.tv_vip_price_price)
                        .setVisible(false)
                    v.findViewById<TextView>(R.id.tv_vip_price_no_discount_price)
                        .setVisible(true)
                } else {
                    v.findViewById<TextView>(R.id.tv_vip_price_origin_title)
                        .setVisible(true)
                    v.findViewById<TextView>(R.id.tv_vip_price_origin_price)
                        .setVisible(true)
                    v.findViewById<TextView>(R.id.tv_vip_price_price)
                        .setVisible(true)
                    v.findViewById<TextView>(R.id.tv_vip_price_no_discount_price)
                        .setVisible(false)
                }
                // Colours are set on every view, including the ones just hidden, so a row that
                // later switches layout already has the right colour.
                v.setBackgroundResource(bgRes)
                v.findViewById<TextView>(R.id.tv_vip_price_title).setTextColor(titleColor)
                v.findViewById<TextView>(R.id.tv_vip_price_price).setTextColor(titleColor)
                v.findViewById<TextView>(R.id.tv_vip_price_no_discount_price)
                    .setTextColor(titleColor)
                v.findViewById<TextView>(R.id.tv_vip_price_origin_price)
                    .setTextColor(otherColor)
                v.findViewById<TextView>(R.id.tv_vip_price_origin_title)
                    .setTextColor(otherColor)
            }
            onViewCreate { _, view, _ ->
                view.setOnClickListener {
                    // the item position was stored in the tag by showItem
                    val index = it.tag as Int
                    // Index 0 is read before the loop, so mPriceData must not be empty. If the tag
                    // matches no position, the first tier is still used as the selection.
                    var selectPrice = activity.mPriceData[0]
                    // Every tier is rewritten, so at most one tier stays selected after a tap.
                    for (i in 0 until activity.mPriceData.size) {
                        activity.mPriceData[i].isSelected = i == index
                        if (activity.mPriceData[i].isSelected) {
                            selectPrice = activity.mPriceData[i]
                        }
                    }
                    // All rows are rebound so their colours and backgrounds follow the new
                    // selection.
                    activity.mPriceAdapter.notifyDataSetChanged()
                    // The bottom text takes the selected tier's real price, and the pay view and
                    // balance follow from that same tier.
                    activity.setBottomText(selectPrice.getRealPrice())
                    activity.updatePayView(selectPrice.isContinuous())
                    activity.setupBalance()
                }
            }
        }
    }
}
