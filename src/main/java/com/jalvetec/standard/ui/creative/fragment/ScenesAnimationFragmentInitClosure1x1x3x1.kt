/*
 * Handles a click on one grid row. It finds the row's item through the view holder's adapter
 * position. A normal item is applied and the dialog closed at once. A VIP item passes that same
 * apply-and-close step to doActionWithVip, together with a tips config that carries the row's
 * preview GIF.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.view.View
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.VIPTipsConfig
import com.jalvetec.standard.ui.vip.doActionWithVip

class ScenesAnimationFragmentInitClosure1x1x3x1(private val fragment: ScenesAnimationFragment,
                              private val viewHolder: AcrobatAdapter.AcroViewHolder)
    : (View) -> Unit {
    override fun invoke(view: View) {
        // A negative position means the holder is not bound to a row right now, so the click is
        // ignored.
        if (viewHolder.adapterPosition < 0) return
        val item = fragment.mDataSet[viewHolder.adapterPosition]
        if (item.isVip){
            //会员功能提示信息
            val tipsConfig = VIPTipsConfig(
                4,
                "转场动画列表",
                null,
                null,
                fragment.gifIds.getOrNull(viewHolder.adapterPosition),
                ValueOf.ThumbType.getGIF(),
                "VIP转场",
                false
            )
            doActionWithVip(VIPMgr.FEATURE.FEATURE_TRANSFER_ANIM,
                fragment.childFragmentManager,"ScenesAnimation",true,true,tipsConfig,{
                    fragment.doClickAction(viewHolder.adapterPosition)
                    fragment.dismiss()
                }) {}
        }else{
            // Applies the selection before dismissing, so the listener is called while the
            // fragment is still shown.
            fragment.doClickAction(viewHolder.adapterPosition)
            fragment.dismiss()
        }
    }
}
