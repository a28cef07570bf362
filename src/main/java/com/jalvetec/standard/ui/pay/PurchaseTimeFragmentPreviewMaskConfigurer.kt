/*
 * Called once per view config, it matches the view's id and edits that config in place; any other
 * id is left unchanged.
 */
package com.jalvetec.standard.ui.pay

import android.graphics.Rect
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.module.pay.R
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView

// Highlights the purchase area and the balance view in the preview mask.
internal object PurchaseTimeFragmentPreviewMaskConfigurer : Function1<PreviewMaskView.ViewConfig, Unit> {
    override fun invoke(it: PreviewMaskView.ViewConfig) {
        if (it.view.id == R.id.purchase_time_root || it.view.id == R.id.buy_time_balance) {
            it.showMask = true
            it.radius = getDp(8.0f)
        }
        // The balance view passes both checks, so it gets the 8dp rounded mask plus 40dp right
        // padding.
        if (it.view.id == R.id.buy_time_balance) {
            it.padding = Rect(0, 0, getDpInt(40.0f), 0)
        }
    }
}
