/*
 * A progress callback that writes a debug log line with the bytes read so far and the total from
 * each ProgressInfo.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.xlog.JalvetecLogger

internal object EditorElementLayoutBgProgressLogger : Function1<ProgressInfo, Unit> {
    override fun invoke(info: ProgressInfo) {
        JalvetecLogger.d("加载进度${info.readBytes}/${info.total}")
    }

}
