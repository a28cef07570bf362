/*
 * Error callback that resets two preferences: "key_draft_id" to an empty string and
 * "key_start_translate_time" to 0.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.framework.utils.SPUtils

internal object MainPresenterTranslateErrorHandler : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        SPUtils.putString("key_draft_id", "")
        SPUtils.putLong("key_start_translate_time", 0L)
    }
}
