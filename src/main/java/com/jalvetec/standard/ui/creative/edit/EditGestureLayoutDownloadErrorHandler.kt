/*
 * Handles a failed download as an RxJava error consumer: it logs the throwable under the render
 * TAG and shows a failure toast.
 */
package com.jalvetec.standard.ui.creative.edit

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.render.TAG
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Consumer

object EditGestureLayoutDownloadErrorHandler: Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        JalvetecLogger.t(TAG)
        JalvetecLogger.e(t, "download error")
        ToastUtils.show("下载失败")
    }
}
