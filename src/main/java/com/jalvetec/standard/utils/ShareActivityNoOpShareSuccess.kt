/*
 * A share-success callback that takes the platform and does nothing.
 */
package com.jalvetec.standard.utils

import com.umeng.socialize.bean.SHARE_MEDIA

internal object ShareActivityNoOpShareSuccess : (SHARE_MEDIA) -> Unit {
    override fun invoke(media: SHARE_MEDIA) {
    }
}
