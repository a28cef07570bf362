/*
 * Click handler that opens UrlHelper.payEULAUrl in a web activity through UnclassedRouter; the
 * clicked view is not used.
 */
package com.jalvetec.standard.ui.vip

import android.view.View
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

internal object VipListActivityPayAgreementClick : Function1<View, Unit> {
    override fun invoke(it: View) {
        UnclassedRouter.startWebActivity(UrlHelper.payEULAUrl)
    }
}
