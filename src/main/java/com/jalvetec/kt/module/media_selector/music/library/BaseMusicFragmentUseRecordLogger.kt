/*
 * Success handler that logs only the result's code at debug level and ignores its empty payload.
 */
package com.jalvetec.kt.module.media_selector.music.library

import com.jalvetec.kt.module.entity.base.EmptyData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.xlog.JalvetecLogger

internal object BaseMusicFragmentUseRecordLogger : Function1<ResultData<EmptyData>, Unit> {
    override fun invoke(it: ResultData<EmptyData>) {
        JalvetecLogger.d("记录成功 ${it.code}")
    }
}
