/*
 * Ignores the clicked view and opens the rights detail URL in a web page under a fixed title.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.view.View
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

object VipStandardFragmentRightsDetailTextClick: (View)->Unit {
    override fun invoke(it: View) {
        UnclassedRouter.startWebActivity(
            UrlHelper.VIP_RIGHTS_DETAIL, title = "会员权益详情")
    }

}
