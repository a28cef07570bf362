/*
 * Reports a failed share with a toast that appends the exception's message to fixed text. A null
 * message appears as "null".
 */
package com.jalvetec.kt.module.meta.home.ui

import com.jalvetec.framework.utils.toastS
import com.umeng.socialize.bean.SHARE_MEDIA

internal object MetaShareActivityShareFailureToast : (SHARE_MEDIA, Throwable) -> Unit {
    override fun invoke(it: SHARE_MEDIA, e: Throwable) {
        toastS("分享${e.message}")
    }
}
