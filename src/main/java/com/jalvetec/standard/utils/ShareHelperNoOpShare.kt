/*
 * Share action that does nothing for any ShareData and platform pair.
 */
package com.jalvetec.standard.utils

import com.umeng.socialize.bean.SHARE_MEDIA
import kotlin.jvm.functions.Function2

internal object ShareHelperNoOpShare : Function2<ShareData, SHARE_MEDIA, Unit> {
    override fun invoke(data: ShareData, media: SHARE_MEDIA) {
    }
}
