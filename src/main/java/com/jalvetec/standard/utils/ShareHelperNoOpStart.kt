/*
 * Ignores the given platform, so callers can invoke it unconditionally without a null check.
 */
package com.jalvetec.standard.utils

import com.umeng.socialize.bean.SHARE_MEDIA
import kotlin.jvm.functions.Function1

/**
 * No-op default start callback.
 */
internal object ShareHelperNoOpStart : Function1<SHARE_MEDIA, Unit> {
    override fun invoke(it: SHARE_MEDIA) {
    }
}
