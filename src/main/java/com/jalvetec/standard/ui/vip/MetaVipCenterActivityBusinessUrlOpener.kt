/*
 * A click handler that ignores the clicked view and opens UrlHelper.baseShareUrl in a web page
 * through UnclassedRouter.
 */
package com.jalvetec.standard.ui.vip

import android.view.View
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

object MetaVipCenterActivityBusinessUrlOpener : (View) -> Unit {

    override fun invoke(it: View) {
        UnclassedRouter.startWebActivity(UrlHelper.baseShareUrl)
    }
}
