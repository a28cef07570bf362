/*
 * Share-error callback that discards both the media and the error.
 */
package com.jalvetec.kt.module.unclassed.ui.share

import com.umeng.socialize.bean.SHARE_MEDIA

internal object ShareActivityNoOpShareError : (SHARE_MEDIA, Throwable) -> Unit {
    override fun invoke(media: SHARE_MEDIA, error: Throwable) {}
}
