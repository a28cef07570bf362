/*
 * Asks for a preview mask with an 8 dp radius on only two views, the purchase time root and the
 * coin balance; every other view's config is left unchanged.
 */
package com.jalvetec.standard.ui.pay

import android.graphics.Rect
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.module.pay.R
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView

internal object PurchaseCoinFragmentPreviewMaskConfigurer : (PreviewMaskView.ViewConfig) -> Unit {
    override fun invoke(config: PreviewMaskView.ViewConfig) {
        if (config.view.id == R.id.purchase_time_root
            || config.view.id == R.id.buy_coin_balance
        ) {
            config.showMask = true
            config.radius = 8f.getDp()
            if (config.view.id == R.id.buy_coin_balance) {
                // Only the right edge is inset by 40 dp, while left, top and bottom stay zero.
                config.padding = Rect(0, 0, 40f.getDpInt(), 0)
            }
        }
    }
}
