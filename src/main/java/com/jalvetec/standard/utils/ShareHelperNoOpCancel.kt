/*
 * Cancel callback that ignores the SHARE_MEDIA platform it receives.
 */
package com.jalvetec.standard.utils

import com.umeng.socialize.bean.SHARE_MEDIA
import kotlin.jvm.functions.Function1

internal object ShareHelperNoOpCancel : Function1<SHARE_MEDIA, Unit> {
    override fun invoke(it: SHARE_MEDIA) {
    }
}
