package com.jalvetec.kt.module.unclassed.utils

import com.umeng.socialize.bean.SHARE_MEDIA

// Default no-op callback for a successful share
internal object ShareHelperNoOpSuccess : (SHARE_MEDIA) -> Unit {
    /**
     * Does nothing, so a successful share has no side effect unless a handler is supplied.
     */
    override fun invoke(media: SHARE_MEDIA) {

    }
}
