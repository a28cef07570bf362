/*
 * On a successful share, shows a fixed toast whatever platform is passed in.
 */
package com.jalvetec.kt.module.meta.home.ui

import com.jalvetec.framework.utils.toastS
import com.umeng.socialize.bean.SHARE_MEDIA

internal object MetaShareActivityShareSuccessToast : (SHARE_MEDIA) -> Unit {
    override fun invoke(it: SHARE_MEDIA) {
        toastS("分享成功")
    }
}
