/*
 * Sets a click listener on each price row that makes the tapped row the only selected plan. It
 * then redraws the list and asks the activity to update the bottom text, the pay view and the
 * balance.
 */
package com.jalvetec.standard.ui.pay

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.module.pay.databinding.LayoutVipPriceItemBinding

internal class PurchaseActivityPriceItemClickSetup(private val activity: PurchaseActivity) :
    (ViewGroup, LayoutVipPriceItemBinding, AcrobatBindAdapter.AcrobatBindViewHolder<VIPLevelEntity>) -> Unit {
    override fun invoke(p1: ViewGroup, view: LayoutVipPriceItemBinding, holder: AcrobatBindAdapter.AcrobatBindViewHolder<VIPLevelEntity>) {
        view.root.setOnClickListener { vv ->
            val index = vv.tag as Int
            // The first entry is the default. The loop clears every other selection and picks the
            // tapped entry, so an index out of range leaves nothing selected but still passes the
            // first entry on.
            var priceInfo = activity.mPriceData[0]
            for (i in 0 until activity.mPriceData.size) {
                activity.mPriceData[i].isSelected = i == index
                if (activity.mPriceData[i].isSelected) {
                    priceInfo = activity.mPriceData[i]
                }
            }
            activity.mPriceAdapter.notifyDataSetChanged()
            activity.run {
                setBottomText(priceInfo)
                updatePayView(priceInfo)
                setupBalance()
            }
        }
    }
}
