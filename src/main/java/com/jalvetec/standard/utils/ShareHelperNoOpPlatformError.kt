/*
 * Two-argument error callback that ignores both the platform and the throwable.
 */
package com.jalvetec.standard.utils

import com.umeng.socialize.bean.SHARE_MEDIA
import kotlin.jvm.functions.Function2

internal object ShareHelperNoOpPlatformError : Function2<SHARE_MEDIA, Throwable, Unit> {
    override fun invoke(media: SHARE_MEDIA, e: Throwable) {
    }
}
