/*
 * View-holder setup for a VIP price row that sets the old-price text paint flags to strike-through
 * plus anti-aliasing, so the original price shows crossed out; the assignment replaces any flags
 * the paint already had.
 */
package com.jalvetec.standard.ui.vip

import android.graphics.Paint
import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.module.pay.databinding.ItemVipListPriceBinding

internal object VipListActivityPriceItemStyler :
    Function3<ViewGroup, ItemVipListPriceBinding, AcrobatBindAdapter.AcrobatBindViewHolder<VIPLevelEntity>, Unit> {
    override fun invoke(
        parent: ViewGroup,
        view: ItemVipListPriceBinding,
        viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<VIPLevelEntity>
    ) {
        view.run {
            listPriceOldTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
    }
}
