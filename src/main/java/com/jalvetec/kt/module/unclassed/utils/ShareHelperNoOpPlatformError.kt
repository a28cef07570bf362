package com.jalvetec.kt.module.unclassed.utils

import com.umeng.socialize.bean.SHARE_MEDIA

// Default no-op callback for a failed share
internal object ShareHelperNoOpPlatformError : (SHARE_MEDIA, Throwable) -> Unit {
    /**
     * Ignores both arguments, so a caller that never sets an error handler sees nothing happen.
     */
    override fun invoke(media: SHARE_MEDIA, error: Throwable) {

    }
}
