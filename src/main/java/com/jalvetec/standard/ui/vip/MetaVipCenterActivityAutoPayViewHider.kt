/*
 * Stops any animation on the activity's autoPayView and hides it; a null view is skipped and any
 * exception thrown is swallowed.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.framework.utils.ext.setVisible

class MetaVipCenterActivityAutoPayViewHider(
    private val activity: MetaVipCenterActivity,
) : () -> Unit {

    override fun invoke() {
        activity.autoPayView?.apply {
            try {
                clearAnimation()
                setVisible(false)
            } catch (e: Exception) {
            }
        }
    }
}
