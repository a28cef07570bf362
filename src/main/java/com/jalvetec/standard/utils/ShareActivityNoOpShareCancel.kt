/*
 * A share-cancel callback that ignores the platform and does nothing.
 */
package com.jalvetec.standard.utils

import com.umeng.socialize.bean.SHARE_MEDIA

internal object ShareActivityNoOpShareCancel : (SHARE_MEDIA) -> Unit {
    override fun invoke(media: SHARE_MEDIA) {
    }
}
