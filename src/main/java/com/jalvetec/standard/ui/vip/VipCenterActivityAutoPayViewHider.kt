/*
 * Callback that stops the auto-pay view's animation and hides it.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.framework.utils.ext.setVisible

/**
 * 隐藏自动续费视图
 */
internal class VipCenterActivityAutoPayViewHider(private val activity: VipCenterActivity) : () -> Unit {
    override fun invoke() {
        hideAutoPay()
    }

    private fun hideAutoPay() {
        // If the view is null or either call throws, nothing further happens.
        try {
            activity.autoPayView!!.clearAnimation()
            activity.autoPayView!!.setVisible(false)
        } catch (ignore: Exception) {
        }
    }
}
