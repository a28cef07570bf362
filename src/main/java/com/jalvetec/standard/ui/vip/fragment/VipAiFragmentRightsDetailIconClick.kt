package com.jalvetec.standard.ui.vip.fragment

import android.view.View
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

internal object VipAiFragmentRightsDetailIconClick : (View) -> Unit {
    override fun invoke(it: View) {
        // This does the same as VipAiFragmentRightsDetailTextClick, with the same URL, title and requestCode.
        UnclassedRouter.startWebActivity(
            UrlHelper.AI_VIP_RIGHTS_DETAIL,
            "动画AI会员权益详情")
    }

}
