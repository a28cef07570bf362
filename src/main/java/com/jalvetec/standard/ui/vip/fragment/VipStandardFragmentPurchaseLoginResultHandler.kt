/*
 * Ignores the Intent; on success, reloads the price list through the presenter, then refreshes
 * user info; failure does nothing.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.content.Intent

class VipStandardFragmentPurchaseLoginResultHandler(
    private val fragment: VipStandardFragment
) : (Boolean,Intent?) -> Unit {

    override fun invoke(success: Boolean, data: Intent?) {
        if(success){
            fragment.mPresenter.loadPriceList()
            fragment.refreshUserInfo()
        }
    }

}
