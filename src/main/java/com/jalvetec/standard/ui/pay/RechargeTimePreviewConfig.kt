/*
 * Sets how the preview mask treats each view passed in: the recharge shadow background and the
 * balance text get a mask with 8dp corners.
 */
package com.jalvetec.standard.ui.pay

import android.graphics.Rect
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.module.pay.R
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView

object RechargeTimePreviewConfig : (PreviewMaskView.ViewConfig) -> Unit {
    override fun invoke(config: PreviewMaskView.ViewConfig) {
        if (config.view.id == R.id.recharge_item_shadow_bg || config.view.id == R.id.tvBalance) {
            config.showMask = true
            config.radius = getDp(8f)
        }
        // Only the balance text also gets 40dp of right padding on its mask.
        if (config.view.id == R.id.tvBalance) {
            config.padding = Rect(0, 0, getDpInt(40f), 0)
        }
    }
}
