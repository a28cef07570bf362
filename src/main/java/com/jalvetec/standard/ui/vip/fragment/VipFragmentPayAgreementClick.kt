/*
 * Click handler that ignores the clicked view and opens the payment agreement URL in the web
 * activity.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.view.View
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

internal object VipFragmentPayAgreementClick :(View) -> Unit{
    override fun invoke(it: View) {
        UnclassedRouter.startWebActivity(UrlHelper.payEULAUrl)
    }
}
