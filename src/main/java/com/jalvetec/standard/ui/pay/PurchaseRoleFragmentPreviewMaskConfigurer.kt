/*
 * Chooses, for each view, whether the preview mask covers it and sets its corner radius, resizing
 * and padding.
 */
package com.jalvetec.standard.ui.pay

import android.graphics.Rect

import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.module.pay.R
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView

object PurchaseRoleFragmentPreviewMaskConfigurer : (PreviewMaskView.ViewConfig) -> Unit {
    override fun invoke(viewConfig: PreviewMaskView.ViewConfig) {
        if (viewConfig.view.id == R.id.purchase_role_root_2 || viewConfig.view.id == R.id.purchase_role_head) {
            viewConfig.showMask = true
            viewConfig.radius = 8f.dp
        }
        // The balance view gets a resizable mask that reaches 40dp further on the right side.
        if (viewConfig.view.id == R.id.buy_role_balance) {
            viewConfig.showMask = true
            viewConfig.radius = 6f.dp
            viewConfig.viewSizeChangeable = true
            viewConfig.padding = Rect(0, 0, 40f.dpInt, 0)
        }
        // This runs after the first check, so the head ends with a 6dp radius and only the option
        // row keeps 8dp.
        if (viewConfig.view.id == R.id.purchase_role_head) {
            viewConfig.radius = 6f.dp
        }
    }
}
