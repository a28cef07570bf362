/*
 * Registers the row type for the activity's VIP price list. It builds an AcrobatBindDSL item for
 * VIPLevelEntity rows backed by ItemVipPriceBinding, then adds the built item to the given bind
 * manager. One-time view styling runs in onViewCreate, while showItem fills each row through
 * activity helpers and wires its click.
 */
package com.jalvetec.standard.ui.vip

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindMgr
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.kt.module.base.R as KtBaseR
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.module.pay.databinding.ItemVipPriceBinding

class MetaVipCenterActivityVipPriceItemBinder(
    private val activity: MetaVipCenterActivity,
) : (AcrobatBindMgr<VIPLevelEntity>) -> Unit {

    override fun invoke(bindMgr: AcrobatBindMgr<VIPLevelEntity>) {
        activity.apply {
            AcrobatBindDSL<VIPLevelEntity, ItemVipPriceBinding>().apply {
                showItem { data, position, binding ->
                    val leftTime = onShowItemViewAboutInfo(data, binding)
                    // This runs after the info step because it takes the leftTime that step
                    // returns.
                    onShowItemViewAboutTag(binding, data, leftTime)
                    binding.root.setOnClickListener {
                        onSelectPriceItem(data)
                        // Every row is rebound after a selection, including the previously
                        // selected one.
                        vipPriceAdapter.notifyDataSetChanged()
                    }
                }

                onViewCreate { _, binding, _ ->
                    binding.apply {
                        // Assigning flags replaces any existing paint flags, leaving only
                        // strike-through and anti-aliasing on the old price.
                        itemVipPriceOld.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                        // SRC_IN tints the selection status icon solid white.
                        itemVipPriceSelStatus.colorFilter = PorterDuffColorFilter(
                            Color.WHITE,
                            PorterDuff.Mode.SRC_IN
                        )
                        root.setSelectBgColorId(KtBaseR.color.C_FFFAF9)
                        root.setUnSelectBgColorId(KtBaseR.color.C_FFFFFF)
                        root.setRadius(12f.dp, 24f.dp, 12f.dp, 12f.dp)
                    }
                }
            }.build().also {
                it.bindingClass = ItemVipPriceBinding::class.java
                bindMgr.items.add(it)
            }
        }
    }
}
