/*
 * Error consumer that ignores the throwable and clears the stored translation state by writing an
 * empty draft id and a zero start time to SPUtils.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.framework.utils.SPUtils
import io.reactivex.functions.Consumer

object MainActivityTranslateErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        SPUtils.putString("key_draft_id", "")
        SPUtils.putLong("key_start_translate_time", 0L)
    }
}
