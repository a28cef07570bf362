package com.jalvetec.standard.ui.vip.fragment

import android.view.View
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

internal object VipAiFragmentRightsDetailTextClick : (View) -> Unit {
    override fun invoke(it: View) {
        // A requestCode of -1 starts the page without waiting for a result. VipAiFragmentRightsDetailIconClick opens
        // the same page.
        UnclassedRouter.startWebActivity(
            UrlHelper.AI_VIP_RIGHTS_DETAIL,
            "动画AI会员权益详情")
    }

}
