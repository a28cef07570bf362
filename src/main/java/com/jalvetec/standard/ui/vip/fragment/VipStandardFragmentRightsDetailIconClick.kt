package com.jalvetec.standard.ui.vip.fragment

import android.view.View
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

/**
 * Same target as VipStandardFragmentRightsDetailTextClick, so both entry points open the same rights page.
 */
object VipStandardFragmentRightsDetailIconClick: (View) -> Unit {
    override fun invoke(it: View) {
        UnclassedRouter.startWebActivity(
            UrlHelper.VIP_RIGHTS_DETAIL, title = "会员权益详情")
    }

}
