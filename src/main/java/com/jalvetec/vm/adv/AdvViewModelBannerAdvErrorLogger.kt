/*
 * Logs each banner ad error's message at debug level under the WSY tag.
 */
package com.jalvetec.vm.adv

import com.jalvetec.xlog.JalvetecLogger

internal object AdvViewModelBannerAdvErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        JalvetecLogger.d("WSY", e.message)
    }
}
