/*
 * RxJava error consumer that logs a failed record request's localized message at debug level under
 * tag "TAG".
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Consumer

internal object EditorProxyBrowseRecordErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        JalvetecLogger.t("TAG").d("记录失败 => ${t.localizedMessage}")
    }
}
