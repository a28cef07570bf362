/*
 * Click handler that ignores the clicked view and opens UrlHelper.baseShareUrl through
 * UnclassedRouter.startWebActivity.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.view.View
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

internal object VipAiFragmentBusinessUrlOpener : (View) -> Unit {
    override fun invoke(it: View) {
        UnclassedRouter.startWebActivity(UrlHelper.baseShareUrl)
    }

}
