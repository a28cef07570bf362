/*
 * RxJava success consumer that logs only the result code of a ResultData<EmptyData> response at
 * debug level under tag "TAG".
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.laihuabase.model.EmptyData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Consumer

internal object EditorProxyBrowseRecordLogger : Consumer<ResultData<EmptyData>> {

    override fun accept(t: ResultData<EmptyData>) {
        JalvetecLogger.t("TAG").d("记录成功 ${t.code}")
    }
}
