/*
 * Turns every heartbeat response into an error, so this mapper never returns a value; the response
 * code decides which exception is thrown.
 */
package com.jalvetec.business.creation

import io.reactivex.functions.Function
import com.jalvetec.kt.module.entity.base.ResultData
import java.io.IOException

internal object CreationBusinessHeartBeatResultMapper : Function<ResultData<Any>, Any> {

    override fun apply(it: ResultData<Any>): Any {
        when(it.code) {
            // Success is also thrown as an IOException, so a retry that waits on IOException, like
            // CreationBusinessHeartBeatRetryHandler, schedules the next heartbeat.
            200 -> throw IOException("接收成功")
            412 -> throw CreationBusiness.TeamDraftEditException("正在有其他人编辑")
            else -> throw IOException()
        }
    }
}
