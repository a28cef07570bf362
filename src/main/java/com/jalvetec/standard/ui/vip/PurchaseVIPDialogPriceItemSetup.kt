/*
 * Binds each VIP price row from a VIPLevelEntity: a month title, the real and original prices, an
 * avgPriceStr line for 12-month levels, and a promotion image. The row background is picked from
 * the selection and new-user state. Every visibility is set in both branches, so recycled rows do
 * not keep state from earlier items. Binding the new-user row is also where the dialog's countdown
 * starts, using needStartTimeLeft and mCountDownDispose from the dialog. Clicks go to
 * PurchaseVIPDialogPriceItemClickListener, attached once per created view.
 */
package com.jalvetec.standard.ui.vip

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.laihuabase.pay.entity.VIPLevelEntity
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

internal class PurchaseVIPDialogPriceItemSetup(private val purchaseDialog: PurchaseVIPDialog)
    : (AcrobatMgr<VIPLevelEntity>) -> Unit {

    override fun invoke(mgr: AcrobatMgr<VIPLevelEntity>) {
        mgr.itemDSL {
            resId(R.layout.layout_vip_price_item)
                showItem { d, i, view ->
                    view.tag = i
                    view.findViewById<TextView>(R.id.tv_vip_price_title).text = "${d.month}个月"
                    view.findViewById<TextView>(R.id.tv_vip_price_price).text = "¥ ${LhStringUtils.getDisplayPrice(d.getRealPrice())}"
                    view.findViewById<TextView>(R.id.tv_vip_price_origin_price).text = "¥ ${LhStringUtils.getDisplayPrice(d.originalPrice)}"
                    view.findViewById<TextView>(R.id.tv_vip_price_no_discount_price).text = "¥ ${LhStringUtils.getDisplayPrice(d.originalPrice)}"
                    if (d.month == 12) {
                        view.findViewById<TextView>(R.id.tv_vip_price_sec_title).setVisible(true)
                        view.findViewById<TextView>(R.id.tv_vip_price_sec_title).text = d.avgPriceStr
                    } else {
                        view.findViewById<TextView>(R.id.tv_vip_price_sec_title).setVisible(false)
                    }
                    // The promotion image is hidden when promotion is off, so a recycled view does
                    // not keep it from an earlier item.
                    if (d.isShowPromotion()) {
                        view.findViewById<ImageView>(R.id.iv_vip_price_promotion).setVisible(true)
                        loadImage(purchaseDialog.context, d.url, view.findViewById(R.id.iv_vip_price_promotion))
                    } else {
                        view.findViewById<ImageView>(R.id.iv_vip_price_promotion).setVisible(false)
                    }
                    // Equal real and original prices mean no discount: only the no-discount price
                    // shows. Otherwise the origin title and the real and original price pair show.
                    if (d.getRealPrice() == d.originalPrice) view.findViewById<TextView>(R.id.tv_vip_price_origin_title).setVisible(false)
                    else view.findViewById<TextView>(R.id.tv_vip_price_origin_title).setVisible(true)
                    if (d.getRealPrice() == d.originalPrice) {
                        view.findViewById<TextView>(R.id.tv_vip_price_origin_price).setVisible(false)
                        view.findViewById<TextView>(R.id.tv_vip_price_price).setVisible(false)
                        view.findViewById<TextView>(R.id.tv_vip_price_no_discount_price).setVisible(true)
                    } else {
                        view.findViewById<TextView>(R.id.tv_vip_price_origin_price).setVisible(true)
                        view.findViewById<TextView>(R.id.tv_vip_price_price).setVisible(true)
                        view.findViewById<TextView>(R.id.tv_vip_price_no_discount_price).setVisible(false)
                    }

                    // Four backgrounds: selected or normal, each in a new-user or regular variant.
                    val backgroundRes = when {
                        d.isSelected -> if (d.isNewUserPackage()) R.drawable.bg_vip_price_item_selected_new else R.drawable.bg_vip_price_item_selected
                        else -> if (d.isNewUserPackage()) R.drawable.bg_vip_price_item_normal_new else R.drawable.bg_vip_price_item_normal
                    }
                    view.findViewById<ConstraintLayout>(R.id.cl_vip_new).setVisible(d.isNewUserPackage())
                    view.findViewById<ConstraintLayout>(R.id.cl_vip_item).setBackgroundResource(backgroundRes)
                    // Starts the countdown only for the new-user row, only while needStartTimeLeft
                    // is true, and only if none has started yet. The account info must exist
                    // because of the !! below.
                    if (purchaseDialog.needStartTimeLeft && d.isNewUserPackage() && purchaseDialog.mCountDownDispose == null) {
                        // appNewVipTime is scaled by 1000, and getNewUserEndTime turns it into the
                        // countdown's end time.
                        val endTime = AccountMgr.getAccountInfo()!!.appNewVipTime * 1000
                        purchaseDialog.startTimeLeft(arrayListOf<TextView>(view.findViewById(R.id.tv_tile_left_hours),
                                view.findViewById(R.id.tv_tile_left_min),view.findViewById(R.id.tv_tile_left_sec)), d.getNewUserEndTime(endTime))
                    }
                }
                // The listener is attached when the view is created rather than on each bind, so
                // each view holds exactly one listener.
                onViewCreate { parent, view, viewHolder -> view.setOnClickListener(PurchaseVIPDialogPriceItemClickListener(purchaseDialog)) }
        }
    }
}
