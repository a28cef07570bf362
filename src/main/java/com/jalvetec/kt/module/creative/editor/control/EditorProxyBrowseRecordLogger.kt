/*
 * Success callback for a browse-record request that logs only the result's code at debug level.
 */
package com.jalvetec.kt.module.creative.editor.control

import com.jalvetec.kt.module.entity.base.EmptyData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.xlog.JalvetecLogger

internal object EditorProxyBrowseRecordLogger:(ResultData<EmptyData>)->Unit {
    override fun invoke(it: ResultData<EmptyData>) {
        JalvetecLogger.d("记录成功 ${it.code}")
    }
}
