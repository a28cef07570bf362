/*
 * Failure handler that logs the throwable's localized message at debug level.
 */
package com.jalvetec.kt.module.media_selector.music.library

import com.jalvetec.xlog.JalvetecLogger

internal object BaseMusicFragmentUseRecordErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        JalvetecLogger.d("记录失败 => ${it.localizedMessage}")
    }
}
