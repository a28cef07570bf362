/*
 * Success callback that passes the result's Long data to SimpleNTPUtils.setServerTimeSec; null
 * data leaves it untouched.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.framework.utils.SimpleNTPUtils
import com.jalvetec.kt.module.entity.base.ResultData

internal object MainPresenterSyncServerTimeDClosure : (ResultData<Long>) -> Unit {

    override fun invoke(data: ResultData<Long>) {
        data.data?.let {
            SimpleNTPUtils.setServerTimeSec(it)
        }
    }
}
