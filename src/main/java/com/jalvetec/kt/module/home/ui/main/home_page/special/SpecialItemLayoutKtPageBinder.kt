/*
 * Binds a KT page that can show up to two template rows, vertical and horizontal. Each non-null
 * row is shown, its adapter set up by SpecialItemLayoutKtPageHolderCreator is refilled, and its
 * height is added to a running total. Each row's height is twice its margin dimension, plus its
 * height dimension, plus the list's vertical margin. Null rows are hidden. If this page is
 * current, the shield check passes and the total is non-zero, the pager height is animated to the
 * total. A wrapper not yet marked loadSuccess then starts a data request.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.view.View
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialListBinding

internal class SpecialItemLayoutKtPageBinder(private val layout: SpecialItemLayout) :
    Function3<KtHomeItemSpecialListBinding, Int, SpecialBaseData.TemplateDataWrapper, Unit> {
    override fun invoke(
        bind: KtHomeItemSpecialListBinding,
        position: Int,
        data: SpecialBaseData.TemplateDataWrapper
    ) {
        // The total stays 0 when both rows are null, and the height-change condition below relies
        // on that to skip resizing.
        var adapterHeight = 0
        if (data.verticalTemplate == null) {
            bind.specialListVertical.setVisible(false)
        } else {
            bind.specialListVertical.setVisible(true)
            (bind.specialListVertical.adapter as ItemBindAdapter<TemplateData>).setItemData(
                data.verticalTemplate!!
            )
            // This uses assignment while the horizontal branch uses +=, so the vertical row must
            // be handled first. For example, a margin of 8, a height of 100 and a vertical margin
            // of 10 give 8*2+100+10 = 126.
            adapterHeight = layout.resources.getDimensionPixelOffset(R.dimen.kt_home_item_special_template_v_margin) * 2 +
                    layout.resources.getDimensionPixelOffset(R.dimen.kt_home_item_special_template_v_height) +
                    with(layout) { bind.specialListVertical.verticalMargin() }
        }
        if (data.horizontalTemplate == null) {
            bind.specialListHorizontal.setVisible(false)
        } else {
            bind.specialListHorizontal.setVisible(true)
            (bind.specialListHorizontal.adapter as ItemBindAdapter<TemplateData>).setItemData(
                data.horizontalTemplate!!
            )
            adapterHeight += layout.resources.getDimensionPixelOffset(R.dimen.kt_home_item_special_template_h_margin) * 2 +
                    layout.resources.getDimensionPixelOffset(R.dimen.kt_home_item_special_template_h_height) +
                    with(layout) { bind.specialListHorizontal.verticalMargin() }
        }
        //当前列表在显示的才需要更新高度
        if (layout.timeShieldUpdateHeight.inShield(100)
            && layout.bind.specialCardVp.currentItem == position
            && adapterHeight != 0
        ) {
            // These visibilities were set earlier in this same call, so they reflect the current
            // wrapper's rows.
            if (bind.specialListHorizontal.visibility == View.VISIBLE && bind.specialListVertical.visibility == View.VISIBLE) {
                //两个列表都显示时高度额外加1dp
                adapterHeight += 1f.dpInt
            }
            layout.viewAnimationHelp.changeHeightTo(layout.bind.specialCardVp, adapterHeight)
        }
        // No request is made if there is no user data or no type data for this position.
        if (!data.loadSuccess) {
            layout.getUserData()?.run {
                getTypeDataFormPosition(position)?.let {
                    layout.request(this, it, position, data)
                }
            }
        }
    }
}
