package com.jalvetec.kt.module.unclassed.utils

import com.umeng.socialize.bean.SHARE_MEDIA

// Default no-op callback for the start of a share
internal object ShareHelperNoOpStart : (SHARE_MEDIA) -> Unit {
    /**
     * Does nothing, so starting a share has no side effect unless a handler is supplied.
     */
    override fun invoke(media: SHARE_MEDIA) {
    }
}
