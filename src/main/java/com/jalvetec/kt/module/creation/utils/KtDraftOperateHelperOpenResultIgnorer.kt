/*
 * A (Boolean, Intent?) callback that discards the draft-open result.
 */
package com.jalvetec.kt.module.creation.utils

import android.content.Intent

internal object KtDraftOperateHelperOpenResultIgnorer : ((Boolean, Intent?) -> Unit) {
    override fun invoke(result: Boolean, intent: Intent?) {
    }
}
