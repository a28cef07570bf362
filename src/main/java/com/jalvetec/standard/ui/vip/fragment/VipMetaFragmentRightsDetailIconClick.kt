package com.jalvetec.standard.ui.vip.fragment

import android.view.View
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

/**
 * Same target and title as VipMetaFragmentRightsDetailTextClick, so both click sources open the identical rights detail page
 * with no result.
 */
object VipMetaFragmentRightsDetailIconClick: (View)->Unit {
    override fun invoke(it: View) {
        UnclassedRouter.startWebActivity(
            UrlHelper.VIP_DIGITAL_RIGHTS_DETAIL, title = "数字人会员权益详情")
    }

}
