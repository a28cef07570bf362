/*
 * Share-cancel callback that ignores the media and does nothing.
 */
package com.jalvetec.kt.module.unclassed.ui.share

import com.umeng.socialize.bean.SHARE_MEDIA

internal object ShareActivityNoOpShareCancel : (SHARE_MEDIA) -> Unit {
    override fun invoke(media: SHARE_MEDIA) {}
}
