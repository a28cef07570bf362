/*
 * After a purchase login attempt, reloads the price list and user info only on success; the Intent
 * is ignored.
 */
package com.jalvetec.standard.ui.vip

import android.content.Intent

internal class VipListActivityPurchaseLoginResultHandler(private val activity: VipListActivity) : Function2<Boolean, Intent?, Unit> {
    override fun invoke(success: Boolean, intent: Intent?) {
        if (success) {
            activity.mPresenter.loadPriceList()
            activity.refreshUserInfo()
        }
    }

}
