/*
 * A share-error callback that ignores both the platform and the error.
 */
package com.jalvetec.standard.utils

import com.umeng.socialize.bean.SHARE_MEDIA

internal object ShareActivityNoOpShareError : (SHARE_MEDIA, Throwable) -> Unit {
    override fun invoke(media: SHARE_MEDIA, error: Throwable) {

    }
}
